package item

import androidx.lifecycle.MutableLiveData

/** What a player shows of a work before it plays: its id, cover, text and size (px). */
data class ItemDetail(val dataId: String, val coverImage: String, val description: String, val width: Int, val height: Int)

/** A player's item: its detail, as live data the player's views follow. */
class ItemState(detail: ItemDetail) {
    val innerLiveData = MutableLiveData(detail)
}
