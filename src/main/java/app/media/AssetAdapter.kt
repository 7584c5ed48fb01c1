/*
 * Builds square asset tiles for a three-column grid: each holder sizes its root from the
 * companion's cached width, binds the AssetItem state, and sends debounced taps on the container
 * to selection and taps on the header to preview.
 */
package app.media

import android.view.LayoutInflater
import android.view.ViewGroup
import appcontext.AppContextHolder
import app.creator.binding.PanelLayoutBinding
import binder.BaseBinder
import binder.BaseViewHolder
import listitem.ClickableItem
import com.pelneren.moss.common.util.dp
import com.pelneren.moss.common.util.getScreenWidth
import com.pelneren.moss.common.util.setOnDebounceClickListener

/**
 * 素材 Item 相关数据 & ViewHolder.
 */
class AssetAdapter(
    private val itemSelectCallback: (item: AssetItem) -> Unit,
    private val previewCallback: (item: AssetItem) -> Unit,
) : BaseBinder<AssetAdapter.AssetItem, AssetAdapter.AssetViewHolder>() {

    /* *********************** 视图创建 *********************** */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AssetViewHolder {
        val binding = PanelLayoutBinding.inflate(inflater, parent, false)

        return AssetViewHolder(binding, itemSelectCallback, previewCallback)
    }

    /* *********************** Item *********************** */
    class AssetItem(
        val assetItem: select.asset.AssetItem,
        val selected: Boolean = false,
        val index: Int = 0,
        val disabled: Boolean = false,
    ) : ClickableItem {

        /**
         * The id comes from the wrapped asset alone; selected, index and disabled do not change
         * it.
         */
        override val id: Long get() = assetItem.id
    }

    /* *********************** ViewHolder *********************** */
    class AssetViewHolder(
        private val binding: PanelLayoutBinding,
        private val selectCallback: (AssetItem) -> Unit,
        private val previewCallback: (AssetItem) -> Unit,
    ) : BaseViewHolder<AssetAdapter.AssetItem>(binding.root) {

        override fun bind(item: AssetItem) {
            super.bind(item)
            // 设置宽高
            binding.root.layoutParams?.also {
                it.width = getItemWidth()
                it.height = getItemWidth()
            }
            binding.setState(item)
            binding.executePendingBindings()
            // 设置选择监听
            binding.container.setOnDebounceClickListener {
                // Disabled items ignore selection taps, yet the header still opens the preview.
                if (!item.disabled) {
                    selectCallback(item)
                }
            }
            // 设置预览监听
            binding.header.setOnDebounceClickListener {
                previewCallback(item)
            }
            // Set on every bind, so a recycled view returns to full opacity when its new item is
            // enabled.
            binding.container.alpha = if (item.disabled) 0.4f else 1f
        }
    }

    /**
     * The width is fixed once, when the companion initializes: screen width less 4dp, split in
     * three; for example, a 1080 px screen where 4dp is 12 px gives 1068 / 3 = 356 px.
     */
    companion object {
        /** item 宽度，即3列平分屏幕宽度. */
        private val itemWidth = (AppContextHolder.get().app().getScreenWidth() - 4f.dp) / 3

        fun getItemWidth(): Int {
            return itemWidth
        }
    }
}
