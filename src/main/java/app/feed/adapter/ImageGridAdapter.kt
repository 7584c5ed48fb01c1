/*
 * Fills a grid with image cells that carry no data of their own. Every cell's click runs the same
 * no-argument callback, so the callback alone cannot tell which cell was clicked. Each holder
 * registers itself on its binding so the layout can call performClick.
 */
package app.feed.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import binder.BaseBinder
import binder.BaseViewHolder
import com.pelneren.moss.business.feed.impl.R
import databinding.ItemImageGridBinding
import listitem.ClickableItem

/**
 * 图片网格适配器
 */
class ImageGridAdapter(private val onItemClick: () -> Unit) : 
    BaseBinder<ImageGridAdapter.ImageItem, ImageGridAdapter.ImageViewHolder>() {

    /**
     * 图片项模型
     */
    class ImageItem() : ClickableItem {
        /**
         * ImageItem has no fields, so its hashCode is the only value to use as an id.
         */
        override val id: Long
            get() = hashCode().toLong()
    }

    /**
     * ViewHolder类
     */
    class ImageViewHolder(
        view: View,
        private val onItemClick: () -> Unit
    ) : BaseViewHolder<ImageItem>(view) {

        val binding: ItemImageGridBinding = ItemImageGridBinding.bind(view).apply {
            setHolder(this@ImageViewHolder)
        }

        fun performClick() {
            // Runs whether or not an item is bound, since no item is passed to the callback.
            onItemClick.invoke()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageViewHolder {
        val view = inflater.inflate(R.layout.item_image_grid, parent, false)
        return ImageViewHolder(view, onItemClick)
    }
}
