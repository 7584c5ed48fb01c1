package listadapter

import com.drakeet.multitype.MultiTypeAdapter

/** A list adapter of mixed item types, each type drawn by its registered binder. */
class FlexibleAdapter : MultiTypeAdapter() {
    @JvmName("replaceItems")
    fun setItems(list: List<Any>) {
        items = list
    }

    fun refresh() = notifyDataSetChanged()
}
