/*
 * Builds the add tile for a list: each holder inflates a linear container, makes it a square of
 * MediaGridAdapter.itemWidth and sends debounced container taps to the adapter's addCallback.
 */
package app.media

import android.view.LayoutInflater
import android.view.ViewGroup
import app.creator.binding.LinearContainerBinding
import binder.BaseBinder
import binder.BaseViewHolder
import listitem.ClickableItem
import com.pelneren.moss.common.util.setOnDebounceClickListener

/**
 * 添加按钮 Item 相关数据 & ViewHolder.
 */
class AddButtonAdapter(
    private val addCallback: () -> Unit,
) : BaseBinder<AddButtonAdapter.AddItem, AddButtonAdapter.AddViewHolder>() {
    /* *********************** 视图创建 *********************** */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AddViewHolder {
        // attachToRoot is false so the list attaches the view itself, while the parent still
        // supplies the layout params that bind resizes.
        val binding = LinearContainerBinding.inflate(inflater, parent, false)

        return AddViewHolder(binding, addCallback)
    }

    /* *********************** Item *********************** */
    class AddItem : ClickableItem {

        /**
         * Every AddItem has the same fixed id, -1.
         */
        override val id: Long get() = -1
    }

    /* *********************** ViewHolder *********************** */
    class AddViewHolder(
        private val binding: LinearContainerBinding,
        private val addCallback: () -> Unit,
    ) : BaseViewHolder<AddItem>(binding.root) {

        override fun bind(item: AddItem) {
            super.bind(item)
            // 设置宽高
            binding.root.layoutParams?.also {
                // Width and height take the same value, so the tile is square; when the root has
                // no layout params, the size is left unchanged.
                it.width = MediaGridAdapter.itemWidth
                it.height = MediaGridAdapter.itemWidth
            }
            // 设置点击监听
            binding.container.setOnDebounceClickListener {
                addCallback()
            }
        }
    }
}
