/*
 * Shows folders as list rows: each FolderItem is wrapped in a FolderItemModel, which works out its
 * title, count label and path once, when it is built. onCreateViewHolder inflates item_folder and
 * gives every FolderViewHolder the same listener. Each holder registers itself on its data
 * binding, so the layout can call its dispatch methods. Those methods pass the item currently
 * bound to the holder on to the listener.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import binder.BaseBinder
import binder.BaseViewHolder
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.video.FolderItem
import com.pelneren.moss.common.util.findLifecycleOwner
import com.pelneren.moss.common.util.resString
import databinding.ItemFolderBinding
import listitem.ClickableItem

/**
 * 文件夹列表适配器
 */
class FolderAdapter(
    private val listener: FolderListener
) : BaseBinder<FolderAdapter.FolderItemModel, FolderAdapter.FolderViewHolder>() {

    /**
     * Folder 项目数据模型
     */
    class FolderItemModel(
        val folderItem: FolderItem
    ) : ClickableItem {
        /**
         * Parses dirInfo.id as a Long, so "42" gives 42. If dirInfo or its id is null, or the text
         * is not a number such as "abc", the id falls back to this model's hashCode.
         */
        override val id: Long
            get() = folderItem.dirInfo?.id?.toLongOrNull() ?: hashCode().toLong()
        
        /**
         * Kept in LiveData so that a binding with a lifecycle owner can follow later changes. It
         * starts empty when dirInfo or its name is null.
         */
        var title: MutableLiveData<String> = MutableLiveData(folderItem.dirInfo?.name ?: "")
        val countText: String
        val folderPath: String
        
        init {
            // Built once, so a count of 5 becomes "5" plus the unit string, and a missing dirInfo
            // gives "0". Later changes to the count are not picked up.
            countText = "${folderItem.dirInfo?.count ?: 0} ${R.string.folder_item_count_unit.resString()}"
            folderPath = folderItem.dirInfo?.path ?: ""
        }
    }

    /**
     * 文件夹点击回调接口
     */
    interface FolderListener {
        fun onFolderClick(folder: FolderItemModel)
        fun onFolderLongClick(folder: FolderItemModel)
    }

    /**
     * ViewHolder
     */
    class FolderViewHolder(
        view: View,
        val listener: FolderListener
    ) : BaseViewHolder<FolderItemModel>(view) {

        val binding: ItemFolderBinding = ItemFolderBinding.bind(view).apply {
            setHolder(this@FolderViewHolder)
            // The binding needs a lifecycle owner to observe LiveData fields such as title.
            lifecycleOwner = view.findLifecycleOwner()
        }

        override fun bind(item: FolderItemModel) {
            super.bind(item)
            binding.setItem(item)
            // Applies the new values at once, so a recycled row does not keep the previous item's
            // values until the next frame.
            binding.executePendingBindings()
        }

        fun dispatchFolderClick() {
            // Does nothing when the holder has no current item.
            currentItem()?.let { listener.onFolderClick(it) }
        }

        fun dispatchFolderLongClick() {
            currentItem()?.let { listener.onFolderLongClick(it) }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FolderViewHolder {
        val view = inflater.inflate(R.layout.item_folder, parent, false)
        return FolderViewHolder(view, listener)
    }
}
