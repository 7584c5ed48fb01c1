/*
 * Binds a folder picker row, showing the item's name and sending a press to the holder. With no
 * LiveData slots, both setters just store the value and invalidate, and the next pending-bindings
 * pass applies it.
 */
package databinding

import android.view.View
import android.widget.TextView
import app.feed.adapter.FolderSelectAdapter
import com.pelneren.moss.business.feed.impl.R

/** Binding of item_folder_select: a folder's name; a press picks it. */
class ItemFolderSelectBinding private constructor(root: View) : FeedBinding(root, 0) {
    private val name: TextView = root.requireViewById(R.id.folder_select_name)
    private var holder: FolderSelectAdapter.FolderSelectViewHolder? = null
    private var item: FolderSelectAdapter.FolderSelectItem? = null

    fun setHolder(holder: FolderSelectAdapter.FolderSelectViewHolder?) {
        this.holder = holder
        invalidateAll()
    }

    fun setItem(item: FolderSelectAdapter.FolderSelectItem?) {
        this.item = item
        invalidateAll()
    }

    override fun bindViews() {
        val holder = holder
        name.text = item?.name
        // A null holder removes the listener rather than leaving it pointed at an earlier holder.
        root.setOnClickListener(holder?.let { View.OnClickListener { holder.notifyItemClick() } })
    }

    companion object {
        fun bind(view: View) = ItemFolderSelectBinding(view)
    }
}
