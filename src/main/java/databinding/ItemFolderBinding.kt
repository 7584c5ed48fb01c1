/*
 * Binds one folder row: its name, its count text, and a press and long press routed to the view
 * holder. The item's title is LiveData watched in slot 0, so a rename rebinds the row while a
 * lifecycle owner is set. countText is read only when something else triggers a rebind.
 */
package databinding

import android.view.View
import android.widget.TextView
import app.feed.adapter.FolderAdapter
import com.pelneren.moss.business.feed.impl.R

/** Binding of item_folder: a folder's name (it follows renames) and count; press and long press. */
class ItemFolderBinding private constructor(root: View) : FeedBinding(root, 1) {
    private val title: TextView = root.requireViewById(R.id.folder_item_title)
    private val count: TextView = root.requireViewById(R.id.folder_item_count)
    private var holder: FolderAdapter.FolderViewHolder? = null
    private var item: FolderAdapter.FolderItemModel? = null

    fun setHolder(holder: FolderAdapter.FolderViewHolder?) {
        this.holder = holder
        invalidateAll()
    }

    fun setItem(item: FolderAdapter.FolderItemModel?) {
        this.item = item
        // A new item moves slot 0 to its title and drops the old one, so a recycled row stops
        // following the previous folder.
        observe(0, item?.title)
        invalidateAll()
    }

    override fun bindViews() {
        val holder = holder
        title.text = item?.title?.value
        count.text = item?.countText
        root.setOnClickListener(holder?.let { View.OnClickListener { holder.dispatchFolderClick() } })
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        root.setOnLongClickListener(holder?.let { View.OnLongClickListener { holder.dispatchFolderLongClick(); true } })
    }

    companion object {
        fun bind(view: View) = ItemFolderBinding(view)
    }
}
