/*
 * Builds album tiles: each holder data-binds an AlbumItem wrapping a LocalMediaLoader.AlbumBucket
 * into the preview layout and reports debounced taps on the whole tile to the adapter's
 * clickCallback with that item.
 */
package app.media

import android.view.LayoutInflater
import android.view.ViewGroup
import app.creator.binding.ItemPreviewBinding
import binder.BaseBinder
import binder.BaseViewHolder
import listitem.ClickableItem
import com.pelneren.moss.common.util.setOnDebounceClickListener
import localmedia.LocalMediaLoader

/**
 * 文件夹 Item 相关数据 & ViewHolder.
 */
class AlbumAdapter(
    private val clickCallback: (AlbumItem) -> Unit,
) : BaseBinder<AlbumAdapter.AlbumItem, AlbumAdapter.AlbumViewHolder>() {
    /* *********************** 视图创建 *********************** */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AlbumViewHolder {
        val binding = ItemPreviewBinding.inflate(inflater, parent, false)

        return AlbumViewHolder(binding, clickCallback)
    }

    /* *********************** Item *********************** */
    class AlbumItem(
        val album: LocalMediaLoader.AlbumBucket,
    ) : ClickableItem {

        /**
         * The item id is the album's bucketId.
         */
        override val id: Long get() = album.bucketId
    }

    /* *********************** ViewHolder *********************** */
    class AlbumViewHolder(
        private val binding: ItemPreviewBinding,
        private val clickCallback: (AlbumItem) -> Unit,
    ) : BaseViewHolder<AlbumItem>(binding.root) {

        override fun bind(item: AlbumItem) {
            super.bind(item)
            binding.item = item
            // Evaluates the binding now rather than on the next frame, so a recycled view does not
            // briefly show the previous album.
            binding.executePendingBindings()
            // 设置点击监听
            binding.root.setOnDebounceClickListener {
                // A new listener is set on each bind, so a tap reports the item currently shown.
                clickCallback(item)
            }
        }
    }
}
