/*
 * Shows banners in a RecyclerView carousel that loops by reporting a large virtual item count and
 * mapping each virtual position back to a banner by modulo. The host calls setSelectedPosition
 * with a virtual position, and the adapter then rebinds the old and new items with a selection
 * payload. Each holder loads the animated image only for the selected item and records the result
 * in the banner's own load state, so later binds can show the animation directly. Exposure
 * analytics fire once per banner image URL for the adapter's lifetime, and a click sends an
 * analytics event before calling the callback.
 */
package feed.home

import analytics.AnalyticsEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import banner.BannerData
import coil3.load
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.crossfade
import coil3.size.Scale
import com.pelneren.moss.common.util.findLifecycleOwner
import com.pelneren.moss.common.util.loadImage
import databinding.BannerItemBinding
import feed.video.LoadState as LoadStatus

/**
 * 首页Banner Adapter
 * 增加无限循环功能，通过固定的大 Item 数量创造滚动空间
 */
internal class HomeBannerAdapter(
    private val banners: List<BannerData.Item>,
    private val onClick: (BannerData.Item) -> Unit
) : RecyclerView.Adapter<HomeBannerAdapter.BannerViewHolder>() {

    /**
     * Set only while the adapter is attached; setSelectedPosition uses it to post notifications
     * instead of sending them inline.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Image URLs already reported as exposed; the key is the image URL, not the banner id, and
     * entries stay for the adapter's lifetime.
     */
    private val trackedBannerIds = mutableSetOf<String>()

    companion object {
        /** 最大虚拟Item数量 */
        const val MAX_ITEM_COUNT = 999999
        /** 聚焦状态变化的Payload标识 */
        const val SELECTION_PAYLOAD = "selection"

        const val TAG = "HomeBannerAdapter"
    }

    /** 当前被选中的位置（虚拟位置） */
    private var selectedPosition = 0

    /**
     * 将虚拟位置转换为真实Banner位置
     * 通过取模操作实现无限循环效果
     *
     * @param position 虚拟位置
     * @return 真实Banner位置
     */
    fun toBannerIndex(position: Int) = if (banners.isEmpty()) 0 else position % banners.size

    /**
     * 设置选中位置，并局部刷新新旧位置
     *
     * @param position 虚拟位置
     */
    fun setSelectedPosition(position: Int) {
        // This is the previous virtual position, captured before the field is overwritten so both
        // items can be refreshed.
        val oldRealPosition = selectedPosition
        selectedPosition = position
        recyclerView?.let {
            // Posting defers both notifications to a later main-thread message, outside any layout
            // or scroll pass that is running now.
            it.post { notifySelectionChanged(oldRealPosition, position, this) }
        } ?: run {
            // Without an attached RecyclerView the same old-then-new notifications are sent
            // immediately.
            if (oldRealPosition != selectedPosition) {
                notifyItemChanged(oldRealPosition, SELECTION_PAYLOAD)
            }

            notifyItemChanged(selectedPosition, SELECTION_PAYLOAD)
        }
    }


    /**
     * 通知选中状态变化
     * 局部刷新旧位置和新位置的Item
     */
    private fun notifySelectionChanged(
        oldRealPosition: Int,
        selectedPosition: Int,
        adapter: HomeBannerAdapter
    ) {
        // When old and new are the same position, that item is notified only once.
        if (oldRealPosition != selectedPosition) {
            adapter.notifyItemChanged(oldRealPosition, SELECTION_PAYLOAD)
        }

        adapter.notifyItemChanged(selectedPosition, SELECTION_PAYLOAD)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val bannerPosition = toBannerIndex(position)
        val bannerItem = banners[bannerPosition]
        // Selection compares virtual positions, so other virtual copies of the same banner are not
        // treated as selected.
        val isItemSelected = position == selectedPosition

        holder.bind(bannerItem, position, isItemSelected)
        if (isItemSelected) {
            trackBannerExposure(holder, bannerItem)
        }
    }

    override fun onBindViewHolder(
        holder: BannerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the selection payload takes the light path; any other payload falls back to the
        // full bind through the base class.
        if (payloads.contains(SELECTION_PAYLOAD)) {
            val bannerPosition = toBannerIndex(position)
            val bannerItem = banners[bannerPosition]
            val isItemSelected = position == selectedPosition
            holder.updateSelection(bannerItem, isItemSelected)

            if (isItemSelected) {
                trackBannerExposure(holder, bannerItem)
            }
        } else {
            // 非选中状态 payload 走默认绑定逻辑
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * 追踪Banner曝光事件
     * 使用去重机制，避免重复上报
     *
     * @param holder ViewHolder实例
     * @param banner Banner数据
     */
    private fun trackBannerExposure(holder: BannerViewHolder, banner: BannerData.Item) {
        // A banner with a blank image URL never produces an exposure event.
        val bannerImageUrl = banner.imageUrl()
        if (bannerImageUrl.isBlank()) {
            return
        }

        // Set.add returns false for a URL already present, which stops a second report when the
        // carousel loops back to the same banner.
        if (!trackedBannerIds.add(bannerImageUrl)) {
            return
        }

        // Null id, title or subtitle values are sent as empty strings.
        AnalyticsEvent(
            "banner_view",
            mapOf(
                "banner_id" to (banner.info().id() ?: ""),
                "banner_position" to banner.position(),
                "banner_title" to (banner.info().title() ?: ""),
                "banner_subtitle" to (banner.info().subtitle() ?: "")
            )
        ).send(holder.itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = BannerItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return BannerViewHolder(binding, onClick)
    }

    /**
     * Example: 0 banners gives 0 items, 1 gives 1, and 2 or more give MAX_ITEM_COUNT so the
     * carousel can keep scrolling.
     */
    override fun getItemCount(): Int {
        // 单个 banner 不循环，多个 banner 才使用无限循环
        return when (banners.size) {
            0 -> 0
            1 -> 1  // 单个 banner 不循环
            else -> MAX_ITEM_COUNT  // 多个 banner 才循环
        }
    }

    class BannerViewHolder(
        private val binding: BannerItemBinding,
        private val onClick: (BannerData.Item) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Replaced on every bind and selection update; the click handler prefers it over the item
         * captured in the listener.
         */
        private var currentBanner: BannerData.Item? = null

        /**
         * Animated URL this holder last loaded successfully; it is cleared on error so the next
         * bind retries.
         */
        private var loadedUrl: String? = null

        init {
            binding.lifecycleOwner = itemView.findLifecycleOwner()
        }

        fun bind(item: BannerData.Item, position: Int, isItemSelected: Boolean) {
            currentBanner = item
            binding.item = item
            // 加载 banner 图片
            bindBanner(item, isItemSelected)
            // Applies the new binding.item at once, so the recycled view does not show the
            // previous banner's data.
            binding.executePendingBindings()

            // 点击事件
            binding.root.setOnClickListener {
                onItemClick(item, it)
            }
        }

        /** 绑定 Banner 数据（处理图片加载） */
        private fun bindBanner(banner: BannerData.Item, isItemSelected: Boolean) {
            // 如果动画已经加载成功且URL相同，跳过重新加载
            if (banner.animatedUrl().isNotEmpty() &&
                loadedUrl == banner.animatedUrl() &&
                banner.loadState().status() == LoadStatus.Success
            ) {
                // Rebinding a holder that already shows this animation skips the reload and does
                // not restart it.
                return
            }

            // 动画 banner 已加载成功时，直接加载动画图片
            if (banner.loadState().status() == LoadStatus.Success && banner.animatedUrl().isNotEmpty()) {
                // The banner was marked Success earlier, possibly by another holder, so the
                // animation is loaded straight away without a listener.
                loadedUrl = banner.animatedUrl()
                binding.animatedBannerIv.load(banner.animatedUrl()) {
                    crossfade(false)
                    scale(Scale.FILL)
                }

                return
            } else {
                // 先加载出图片
                binding.bannerImageIv.loadImage(
                    banner.imageUrl(),
                    centerCrop = true,
                    crossfade = true
                )
                banner.loadState().setStatus(LoadStatus.Fail)

                // 如果不是当前选中项，则不加载动效
                if (!isItemSelected) {
                    // Unselected items keep the static image; updateSelection loads the animation
                    // once the item becomes selected.
                    return
                }
            }

            // 如果动画Url为空，不进行加载
            if (banner.animatedUrl().isEmpty()) {
                return
            }

            // 尝试加载动画，成功后标记加载状态
            binding.animatedBannerIv.load(banner.animatedUrl()) {
                crossfade(false)
                scale(Scale.FILL)
                // The listener is the only place that sets loadedUrl and moves the banner's state
                // to Success or Fail.
                listener(
                    object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {

                        }

                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            loadedUrl = null
                            banner.loadState().setStatus(LoadStatus.Fail)
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            // The URL is recorded at once, but Success is set 150 ms later; until
                            // then updateSelection still treats the banner as not loaded.
                            loadedUrl = banner.animatedUrl()
                            // 延迟 150ms 设置为加载成功
                            binding.animatedBannerIv.postDelayed({
                                markSuccess(banner)
                            }, 150L)

                        }

                        override fun onCancel(request: ImageRequest) {
                        }

                        private fun markSuccess(banner: BannerData.Item) {
                            banner.loadState().setStatus(LoadStatus.Success)
                        }

                    }
                )
            }
        }

        /**
         * 更新选中状态（局部更新）
         * 用于 payload 回调时的轻量级更新
         */
        fun updateSelection(banner: BannerData.Item, selected: Boolean) {
            currentBanner = banner
            // Deselection leaves the animation as it is. Only a selected item with an animated URL
            // and no Success state goes on to bindBanner.
            if (!selected) {
                // 取消选中不做操作
                return
            }

            if (banner.animatedUrl().isEmpty()) {
                return
            }

            if (banner.loadState().status() == LoadStatus.Success) {
                return
            }

            bindBanner(banner, true)
            binding.executePendingBindings()
        }

        private fun onItemClick(entry: BannerData.Item, view: View) {
            AnalyticsEvent(
                "banner_click",
                mapOf(
                    "banner_position" to entry.position(),
                    "banner_title" to (entry.info().title() ?: ""),
                    "banner_subtitle" to (entry.info().subtitle() ?: ""),
                    "banner_id" to ((currentBanner ?: entry).info().id() ?: "")
                )
            ).send(view)
            // The callback receives the banner from the latest bind or selection update, falling
            // back to the captured item.
            onClick.invoke(currentBanner ?: entry)
        }
    }
}
