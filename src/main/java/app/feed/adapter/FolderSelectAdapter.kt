/*
 * Lists folders so the user can pick one. Each FolderItem is wrapped in a FolderSelectItem that
 * reads its name from dirInfo once. Every holder made by onCreateViewHolder shares the single
 * onFolderSelected callback. The holder registers itself on its binding so the layout can call
 * notifyItemClick. That method passes the currently bound item to the callback.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binder.BaseBinder
import binder.BaseViewHolder
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.video.FolderItem
import databinding.ItemFolderSelectBinding
import listitem.ClickableItem

/**
 * 文件夹选择适配器
 */
class FolderSelectAdapter(
    private val onFolderSelected: (FolderSelectItem) -> Unit
) : BaseBinder<FolderSelectAdapter.FolderSelectItem, FolderSelectAdapter.FolderSelectViewHolder>() {

    /**
     * 文件夹选择项数据模型
     */
    class FolderSelectItem(
        val folderItem: FolderItem
    ) : ClickableItem {
        /**
         * Read once when the item is built. It is empty when dirInfo or its name is null.
         */
        val name: String = folderItem.dirInfo?.name ?: ""
        
        /**
         * Uses the same rule as FolderItemModel: a numeric dirInfo.id, or else this item's
         * hashCode.
         */
        override val id: Long
            get() = folderItem.dirInfo?.id?.toLongOrNull() ?: hashCode().toLong()
    }

    /**
     * ViewHolder类
     */
    class FolderSelectViewHolder(
        view: View,
        private val onItemClick: (FolderSelectItem) -> Unit
    ) : BaseViewHolder<FolderSelectItem>(view) {

        val binding: ItemFolderSelectBinding = ItemFolderSelectBinding.bind(view).apply {
            setHolder(this@FolderSelectViewHolder)
        }

        override fun bind(item: FolderSelectItem) {
            super.bind(item)
            binding.setItem(item)
            // Applies the bound values at once, so a recycled row shows the new folder straight
            // away.
            binding.executePendingBindings()
        }

        fun notifyItemClick() {
            // Ignored when no item is bound.
            currentItem()?.let { onItemClick(it) }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FolderSelectViewHolder {
        val view = inflater.inflate(R.layout.item_folder_select, parent, false)
        return FolderSelectViewHolder(view, onFolderSelected)
    }
}
