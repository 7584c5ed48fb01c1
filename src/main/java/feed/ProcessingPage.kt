package feed

import com.google.gson.annotations.SerializedName
import com.pelneren.moss.common.bean.video.Feed

/**
 * The processing page: the user's unfinished creations in pages, the page's status, the seconds
 * to wait before the next poll, and whether creations are still being made.
 */
data class FeedPageData(
    @SerializedName("pages") val pages: List<FeedPage> = emptyList(),
    @SerializedName("status") val status: Int = 0,
    @SerializedName("refreshSeconds") val refreshSeconds: Long = 0,
    @SerializedName("hasMore") private val more: Boolean = false,
) {
    fun hasMore(): Boolean = more
}

data class FeedPage(
    @SerializedName("pageId") val pageId: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("feeds") val feeds: List<Feed> = emptyList(),
)

/** A page still being made, as the next poll asks for it again. */
data class ProcessingItem(
    @SerializedName("pageId") val pageId: String,
    @SerializedName("title") val title: String,
)

object FeedTypes {
    /** The making statuses (Feed.meta.kind) of a work still being made. */
    fun types(): List<Int> = listOf(0)
}
