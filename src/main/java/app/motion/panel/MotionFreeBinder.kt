/*
 * Renders a group of up to two motion templates as one half-width card in a list driven by
 * ItemBinder and ImpressionManager. FreeItem flattens the first two templates of a
 * FreeTemplateGroup into titles, subtitles and cover URLs, and VH binds that item into
 * CardItemBinding on every bind call. VH sizes the card, wires a debounced click for each template
 * slot back to onTemplateSelect, loads covers and hides empty slots. Selection state lives in the
 * view model's selected-template map, which VH reads during bind to highlight chosen slots.
 */
package app.motion.panel

import listitem.ClickableItem
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import camera.MotionFreeViewModel
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.common.util.colorOf
import com.pelneren.moss.common.util.findLifecycleOwner
import com.pelneren.moss.common.util.loadImage
import com.pelneren.moss.common.util.screenWidth
import com.pelneren.moss.common.util.setOnDebounceClickListener as setDebouncedClickListener
import com.pelneren.moss.common.util.setMargins
import appcontext.AppContextHolder
import app.creator.binding.CardItemBinding
import extensions.dpToPx
import image.ImageTransform
import impression.ImpressionItem
import impression.ImpressionItemState
import impression.ImpressionManager
import impression.ItemBinder
import model.FreeTemplateGroup
import model.MotionTemplate

class MotionFreeBinder(
    impressionManager: ImpressionManager,
    private val viewModel: MotionFreeViewModel,
    private val onTemplateSelect: (MotionTemplate) -> Unit
) : ItemBinder<MotionFreeBinder.FreeItem, MotionFreeBinder.VH>(impressionManager) {

    companion object {
        /**
         * Two columns across the screen: screen width minus 12dp padding on each side and one 8dp
         * gap, halved. For example, a 1080px screen at density 3 gives (1080 - 72 - 24) / 2 =
         * 492px. The value is computed once, when the companion is first used.
         */
        private val itemWidth =
            (AppContextHolder.instance().context().screenWidth() - dpToPx(12f) * 2 - dpToPx(8f)) / 2f
        /**
         * Height keeps a 16:10 ratio to width: 492px wide gives 307.5, which bind truncates to
         * 307.
         */
        private val itemHeight = itemWidth * 0.625f
    }

    /**
     * Inflating with the parent but not attaching gives the root layout params, which bind later
     * resizes. Each holder shares the binder's view model and selection callback.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH {
        val binding = CardItemBinding.inflate(inflater, parent, false)
        return VH(binding, viewModel, onTemplateSelect)
    }

    class FreeItem(
        val data: FreeTemplateGroup
    ) : ClickableItem, ImpressionItem by ImpressionItemState("motion_free_item_view") {

        /**
         * The id follows the group's hashCode, so groups with equal hash codes share an id.
         */
        override val id get() = data.hashCode().toLong()

        // 第一条模板数据
        private val firstTemplate = data.templates()?.getOrNull(0)
        /**
         * A missing template list or an empty one yields empty strings, which the cover-loading
         * step in bind treats as no image.
         */
        val firstTitle = firstTemplate?.display()?.title() ?: ""
        val firstSubtitle = firstTemplate?.subtitle() ?: ""
        val firstCoverUrl = firstTemplate?.display()?.imageUrl() ?: ""

        // 第二条模板数据
        private val secondTemplate = data.templates()?.getOrNull(1)
        val secondTitle = secondTemplate?.display()?.title() ?: ""
        val secondSubtitle = secondTemplate?.subtitle() ?: ""
        val secondCoverUrl = secondTemplate?.display()?.imageUrl() ?: ""

        /**
         * Loading flags for each cover, flipped by the callbacks passed to loadImage in bind.
         * Because they use postValue, those callbacks may run off the main thread.
         */
        val firstLoading = MutableLiveData(false)
        val secondLoading = MutableLiveData(false)
    }

    class VH(
        val binding: CardItemBinding,
        private val viewModel: MotionFreeViewModel,
        private val onTemplateSelect: (MotionTemplate) -> Unit
    ) : ItemBinder.ViewHolder<FreeItem>(binding.root) {

        override fun bind(item: FreeItem) {
            super.bind(item)
            binding.setViewModel(item)
            // The lifecycle owner lets the layout observe the item's LiveData flags. Pending
            // bindings are flushed before the size and margins are set below.
            binding.setLifecycleOwner(binding.root.findLifecycleOwner())
            binding.executePendingBindings()

            // A fixed pixel size from the companion overrides the inflated layout size, so every
            // card is the same half-width tile.
            binding.root.layoutParams.width = itemWidth.toInt()
            binding.root.layoutParams.height = itemHeight.toInt()
            binding.root.setMargins(dpToPx(4f), dpToPx(4f), dpToPx(4f), dpToPx(4f))

            // 设置第一条点击区域
            binding.fistContainer.setDebouncedClickListener {
                // The template is looked up again at click time. If the slot has no template, the
                // lambda returns without calling onTemplateSelect.
                onTemplateSelect(item.data.templates()?.getOrNull(0) ?: return@setDebouncedClickListener)
            }
            // 设置第二条点击区域
            binding.secondContainer.setDebouncedClickListener {
                onTemplateSelect(item.data.templates()?.getOrNull(1) ?: return@setDebouncedClickListener)
            }

            // 尝试加载第一条的封面图片
            item.firstCoverUrl.takeIf { it.isNotEmpty() }?.let { coverUrl ->
                binding.coverImage.loadImage(
                    coverUrl,
                    ImageTransform(),
                    { item.firstLoading.postValue(true) },
                    { _ -> item.firstLoading.postValue(false) }
                )
            }

            // 尝试加载第二条的封面图片
            item.secondCoverUrl.takeIf { it.isNotEmpty() }?.let { coverUrl ->
                binding.iconLeft.loadImage(
                    coverUrl,
                    ImageTransform(),
                    { item.secondLoading.postValue(true) },
                    { _ -> item.secondLoading.postValue(false) }
                )
            }

            // 展位点处理
            val size = item.data.templates()?.size ?: 0
            // Slot visibility follows the template count: 0 hides both containers, 1 shows only
            // the first, and 2 or more shows both.
            when {
                size > 0 -> {
                    binding.fistContainer.setVisibility(View.VISIBLE)
                }

                else -> {
                    binding.fistContainer.setVisibility(View.GONE)
                }
            }

            when {
                // The second slot needs at least two templates.
                size > 1 -> {
                    binding.secondContainer.setVisibility(View.VISIBLE)
                }

                else -> {
                    binding.secondContainer.setVisibility(View.GONE)
                }
            }

            // 根据选中的模板来设置颜色
            val selectedMap = viewModel.selectedTemplates().value as Map<String, MotionTemplate>? ?: emptyMap()
            // A null value from selectedTemplates is treated as an empty map. Groups without a
            // selectionKey never show a selection, whatever the map holds.
            if (item.data.selectionKey() == null) {
                binding.selectMask1.setVisibility(View.GONE)
                binding.selectMask2.setVisibility(View.GONE)
                binding.titleText.setTextColor(colorOf(R.color.textNormal))
                binding.subtitleText.setTextColor(colorOf(R.color.textNormal))
            } else {
                val firstEffect = item.data.templates()?.getOrNull(0)
                // A slot counts as selected when its template's key from templateKey appears in
                // the map. The title text color tracks the first slot and the subtitle text color
                // the second.
                if (firstEffect != null && selectedMap.containsKey(viewModel.templateKey(firstEffect))) {
                    binding.selectMask1.setVisibility(View.VISIBLE)
                    binding.titleText.setTextColor(colorOf(R.color.textSelected))
                } else {
                    binding.selectMask1.setVisibility(View.GONE)
                    binding.titleText.setTextColor(colorOf(R.color.textNormal))
                }

                val secondEffect = item.data.templates()?.getOrNull(1)
                // This is the same check for the second slot. With only one template, secondEffect
                // is null and the slot is reset to unselected.
                if (secondEffect != null && selectedMap.containsKey(viewModel.templateKey(secondEffect))) {
                    binding.selectMask2.setVisibility(View.VISIBLE)
                    binding.subtitleText.setTextColor(colorOf(R.color.textSelected))
                } else {
                    binding.selectMask2.setVisibility(View.GONE)
                    binding.subtitleText.setTextColor(colorOf(R.color.textNormal))
                }
            }
        }
    }
}
