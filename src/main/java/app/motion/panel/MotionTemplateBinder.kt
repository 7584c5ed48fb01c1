/*
 * Renders one motion template as a square quarter-width tile in an ItemBinder list. TemplateItem
 * wraps a MotionTemplateData with its title, subtitle and cover URL plus a LiveData flag, and VH
 * binds it into MotionTemplateItemBinding. On each bind, VH sizes the badge image, sends the whole
 * item to onTemplateSelect on a debounced click and loads the cover. It marks the tile selected
 * when the tile's id matches the view model's single selected template.
 */
package app.motion.panel

import listitem.ClickableItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import camera.MotionTemplateViewModel
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.util.colorOf
import com.pelneren.moss.common.util.findLifecycleOwner
import com.pelneren.moss.common.util.loadImage
import com.pelneren.moss.common.util.screenWidth
import com.pelneren.moss.common.util.setOnDebounceClickListener as setDebouncedClickListener
import com.pelneren.moss.common.util.setMargins
import appcontext.AppContextHolder
import databinding.MotionTemplateItemBinding
import extensions.dpToPx
import image.ImageTransform
import impression.ImpressionItem
import impression.ImpressionItemState
import impression.ImpressionManager
import impression.ItemBinder
import model.MotionTemplateData

class MotionTemplateBinder(
    impressionManager: ImpressionManager,
    private val viewModel: MotionTemplateViewModel,
    private val onTemplateSelect: (TemplateItem) -> Unit
) : ItemBinder<MotionTemplateBinder.TemplateItem, MotionTemplateBinder.VH>(impressionManager) {

    companion object {
        /**
         * Four columns: screen width minus 12dp padding on each side and three 8dp gaps,
         * quartered. A 1080px screen at density 3 gives (1080 - 72 - 72) / 4 = 234px, and the
         * height equals the width.
         */
        private val itemWidth =
            (AppContextHolder.instance().context().screenWidth() - dpToPx(12f) * 2 - dpToPx(8f) * 3) / 4f
        private val itemHeight = itemWidth
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val binding = MotionTemplateItemBinding.inflate(inflater, parent, false)
        return VH(binding, viewModel, onTemplateSelect)
    }

    class TemplateItem(
        val data: MotionTemplateData
    ) : ClickableItem, ImpressionItem by ImpressionItemState("motion_template_item_view") {

        /**
         * Prefers the hash of the data id. When the id is null, it falls back to this wrapper's
         * own hashCode.
         */
        override val id: Long get() = data.id()?.hashCode()?.toLong() ?: hashCode().toLong()

        val title = data.display()?.title() ?: ""
        val subtitle = data.display()?.imageUrl() ?: ""
        val coverUrl = data.coverUrl()

        /**
         * Set by the loadImage callbacks in bind, not by selection, which is decided from the view
         * model below.
         */
        val selectedState = MutableLiveData(false)
    }

    class VH(
        val binding: MotionTemplateItemBinding,
        private val viewModel: MotionTemplateViewModel,
        private val onTemplateSelect: (TemplateItem) -> Unit
    ) : ItemBinder.ViewHolder<TemplateItem>(binding.root) {

        override fun bind(item: TemplateItem) {
            super.bind(item)
            binding.setViewModel(item)
            binding.setLifecycleOwner(binding.root.findLifecycleOwner())
            binding.executePendingBindings()

            // Only badgeImage gets the computed square size; apart from its margins, the root
            // keeps its inflated size.
            binding.badgeImage.layoutParams.width = itemWidth.toInt()
            binding.badgeImage.layoutParams.height = itemHeight.toInt()
            binding.root.setMargins(dpToPx(4f), dpToPx(4f), dpToPx(4f), dpToPx(4f))

            // Passes the wrapper item itself, so the caller reaches the full MotionTemplateData
            // through item.data.
            binding.root.setDebouncedClickListener { onTemplateSelect(item) }

            // 尝试加载封面图片
            item.coverUrl.takeIf { it.isNotEmpty() }?.let { coverUrl ->
                binding.coverImage.loadImage(
                    coverUrl,
                    ImageTransform(),
                    { item.selectedState.postValue(true) },
                    { _ -> item.selectedState.postValue(false) }
                )
            }

            // 根据选中的模板来设置颜色
            val selectedData = viewModel.selectedTemplate().value as MotionTemplateData?
            if (selectedData?.id() == item.data.id()) {
                // Matching is by id against the single selected template. If nothing is selected
                // and this item's id is null, null == null and the tile still shows as selected.
                binding.selectedMask.setVisibility(View.VISIBLE)
                binding.titleText.setTextColor(colorOf(R.color.textSelected))
            } else {
                // Any mismatch hides the mask and restores the normal title color, clearing state
                // left from an earlier bind of a reused holder.
                binding.selectedMask.setVisibility(View.GONE)
                binding.titleText.setTextColor(
                    colorOf(R.color.textNormal)
                )
            }
        }
    }

}
