/*
 * Builds the home screen: a child section feed, a looping banner pager, a grid of up to eight
 * shortcut entries, and click handlers that pass navigation, login and subscription flows to
 * services fetched from ServiceLocator. onViewCreated runs the setup steps, then loads tabs in the
 * background and asks the view model to refresh entries. Banner auto-scroll is one shared
 * coroutine held in autoScrollJob. onResume, touch release and zoom end restart it, and onPause,
 * touch down and zoom start cancel it. App bar offsets, the frame height and the current banner
 * index are written into view model values, which are also handed to the data-bound layout and,
 * for collapseProgress, to each banner item.
 */
package feed.home

import account.UserSession
import app.home.HomeActionHandler
import analytics.AnalyticsEvent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import banner.BannerData.Item as BannerItem
import base.LoadFragment
import adapters.ViewAdapters
import com.google.android.material.appbar.AppBarLayout
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.business.feed.impl.widget.BannerZoomBehavior
import com.pelneren.moss.business.home.api.HomeAction
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.model.event.wallet.SubscribeEventModel
import com.pelneren.moss.common.util.isInvalid
import com.pelneren.moss.common.util.loadImage
import com.pelneren.moss.common.util.postWhenReady
import com.pelneren.moss.common.util.setPaddingTop
import com.pelneren.moss.common.util.statusBarHeight
import setting.impl.ImageModelConfig
import feed.ActionKind
import databinding.FeedHomeFeedFragmentBinding
import drawable.RoundedBackground
import tracker.EventHostDelegate
import feed.video.VideoFragment
import feedback.TouchFeedback
import home.TabRepository
import homehost.BaseHost
import homehost.BaseHostDelegate
import solritix.SolriTixViewDelegate
import homehost.HomeFloatViewHost
import permission.EventHost
import permission.LoginContext
import host.ViewHost
import insets.WindowInsetsHelper
import kingkong.KingkongEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import lifecyclehost.LifecycleDelegate
import lifecyclehost.LifecycleHost
import logging.Logger
import navigation.FeedNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import refresh.RefreshFeedEvent
import routing.RouteNavigator
import service.ServiceLocator
import walletapi.EnvConfig as WalletRouter

/**
 * 首页容器
 */
class HomeFeedFragment : LoadFragment(),
    EventHost<EventModel> by EventHostDelegate(),
    BaseHost by BaseHostDelegate(), LifecycleHost by LifecycleDelegate(),
    HomeFloatViewHost by SolriTixViewDelegate(),
    ViewHost, HomeActionHandler {

    companion object {
        @JvmField
        val logTag = HomeFeedFragment::class.simpleName ?: "HomeFeedFragment"
        /**
         * Gap between shortcut entries and between their rows, in dp; populateKingkongEntries
         * converts it to pixels.
         */
        const val kingkongSpacingDp = 6

        fun newInstance(): HomeFeedFragment = HomeFeedFragment()
    }

    override val pageName = "video_home_page"
    /**
     * Pause between automatic banner advances; startBannerAutoScroll waits this long before every
     * step, including the first.
     */
    private val autoScrollIntervalMs = 4000L
    /**
     * Extra wait before auto-scroll restarts after a touch or zoom ends, so the first advance
     * comes 1500 + 4000 = 5500 ms after release.
     */
    private val resumeDelayMs = 1500L
    /**
     * The running auto-scroll loop; startBannerAutoScroll cancels the previous one before storing
     * a new one here.
     */
    private var autoScrollJob: Job? = null

    /**
     * Feed tab 适配器
     */
    val tabState by lazy {
        // Starts from the cached tab list, or an empty mutable list when nothing is cached, so the
        // adapter exists before the load in onViewCreated replaces the tabs.
        val tabs = TabRepository.cachedTabs()?.getTabs()?.map { tabBean ->
            VideoTabAdapter.TabItem(
                tabName = tabBean.getName(),
                tabId = tabBean.getId(),
            )
        }?.toMutableList() ?: ArrayList()
        VideoTabAdapter(this, tabs)
    }
    override val viewModel by viewModels<HomeFeedViewModel>()

    /**
     * Narrows the base binding to this layout's type; it is null when the base has none or holds
     * another type, so callers use safe calls or return early.
     */
    override val binding: FeedHomeFeedFragmentBinding?
        get() = super.binding as? FeedHomeFeedFragmentBinding

    private var bannerAdapter: HomeBannerAdapter? = null
    private var bannerJob: Job? = null
    private var bannerZoomBehavior: BannerZoomBehavior? = null

    override val layoutRes: Int get() = R.layout.feed_home_feed_fragment

    override fun useEventBus(): Boolean = true

    override fun reportPageView() {
        AnalyticsEvent("page_view", mapOf("page" to pageName)).send()
    }

    /**
     * Sets the data-binding variables so layout expressions can call this fragment and read the
     * view model, with the fragment as lifecycle owner for observed values.
     */
    override fun bindDialogHost(view: View): ViewBinding {
        return FeedHomeFeedFragmentBinding.bind(view).apply {
            host = this@HomeFeedFragment
            viewModel = this@HomeFeedFragment.viewModel
            lifecycleOwner = this@HomeFeedFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindBaseFragment(this)
        bindFragment(this)
        bindSolriTix(this)
        setupSectionFeedFragment()
        // Installs the pager adapter that startBannerAutoScroll checks; while the pager has no
        // adapter, auto-scroll start returns early.
        setupBanner()
        setupAppBarBehavior()
        setupLayoutListeners()
        // Reads viewModel.entries as they are at this point; refreshEntries is only called at the
        // end of this method.
        setupKingkongContainer()
        // Pads the root by the bottom inset the helper reports, so content stays clear of it.
        WindowInsetsHelper.observe(view) { bottomInset ->
            view.updatePadding(bottom = bottomInset)
        }

        // A null response or an empty tab list leaves the cached tabs in place.
        lifecycleScope.launch {
            val response = TabRepository.loadTabs()
            val tabs = response?.getTabs().orEmpty()
            if (tabs.isNotEmpty()) {
                tabState.setTabs(tabs.map { tabBean ->
                    VideoTabAdapter.TabItem(
                        tabName = tabBean.getName(),
                        tabId = tabBean.getId(),
                    )
                }.toMutableList())
                tabState.notifyDataSetChanged()
            }
        }

        postWhenReady {
            // The subscribe page opens by itself only for a logged-in user whose equity state is
            // non-null with privilegeType 0; a null state skips it.
            if (UserSession.getLoggedIn()) {
                val equity = ServiceLocator.get(WalletRouter::class.java).getUserEquityState().value
                if (equity != null && equity.privilegeType == 0) {
                    ServiceLocator.get(WalletRouter::class.java).openSubscribeActivity(
                        requireContext(),
                        SubscribeParam(
                            tabId = -1,
                            model = SubscribeEventModel(pageName, "auto_popup_splash"),
                            autoPopup = true,
                            isFirstSubscribe = true,
                        ),
                        null,
                    )
                }
            }
            // Runs whether or not the subscribe popup was opened.
            ServiceLocator.get(FeedNavigator::class.java).onHomeShown()
        }

        viewModel.refreshEntries()
    }

    override fun onResume() {
        super.onResume()
        // The full interval serves as the initial delay here, so the first advance after resuming
        // comes 4000 + 4000 = 8000 ms later.
        startBannerAutoScroll(autoScrollIntervalMs)
    }

    override fun onPause() {
        super.onPause()
        // Cancels auto-scroll so the pager does not advance while the fragment is paused.
        stopAutoScroll()
    }

    override fun dispatch(homeAction: HomeAction) {
    }

    override fun onTabReselected() {
        if (isInvalid()) return
        // Expands the app bar with animation so the banner shows again.
        binding?.appBar?.setExpanded(true, true)
        // Only a visible HomeSectionFeedFragment child is used; with none, the method ends after
        // expanding the app bar.
        val sectionFragment = childFragmentManager.fragments.find { fragment ->
            fragment.isVisible && fragment is HomeSectionFeedFragment
        } as? HomeSectionFeedFragment ?: return
        if (sectionFragment.isInvalid()) return
        sectionFragment.recyclerView?.let { recyclerView ->
            recyclerView.stopScroll()
            recyclerView.scrollToPosition(0)
        }
        sectionFragment.viewModel.refresh(false, false)
    }

    private fun setupSectionFeedFragment() {
        if (binding == null) return
        // The tag check keeps a second section fragment from being added when the child fragment
        // manager already holds one, as after it restores children on recreation.
        if (childFragmentManager.findFragmentByTag("HomeSectionFeedFragment")
            == null
        ) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.section_container,
                    HomeSectionFeedFragment(),
                    "HomeSectionFeedFragment"
                )
                .commit()
        }
    }

    private fun setupAppBarBehavior() {
        val binding = this.binding ?: return
        // No behavior is set if the app bar is not inside a CoordinatorLayout.
        val params = binding.appBar.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        val behavior = BannerZoomBehavior()
        // Zoom start stops auto-scroll; zoom end resets the zoom first, then restarts auto-scroll
        // after resumeDelayMs.
        behavior.onZoomChanged { isZooming ->
            if (isZooming) {
                stopAutoScroll()
            } else {
                behavior.resetZoom()
                startBannerAutoScroll(resumeDelayMs)
            }
        }
        params.behavior = behavior
        // Reassigning the params makes the app bar request a new layout with the behavior
        // attached.
        binding.appBar.layoutParams = params
        bannerZoomBehavior = behavior
    }

    private fun setupLayoutListeners() {
        // Runs after every layout pass of the tree, so the height stored in the view model follows
        // later size changes.
        binding?.frameLayout?.viewTreeObserver?.addOnGlobalLayoutListener {
            updateBannerHeight()
        }

        binding?.appBar?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val halfRange = appBarLayout.totalScrollRange / 2
                // A totalScrollRange below 2 gives halfRange 0 through integer division; progress
                // is then pinned to 0, the parallax view is left unchanged, and division by zero
                // is avoided.
                if (halfRange == 0) {
                    viewModel.collapseProgress.value = 0f
                    return@OnOffsetChangedListener
                }
                // verticalOffset is 0 when expanded and negative while collapsing; e.g.
                // totalScrollRange 400 gives halfRange 200, offset 100 gives progress 0.5, and
                // offset 300 is clamped to 1.
                val offset = (-verticalOffset).toFloat()
                val progress = (offset / halfRange).coerceIn(0f, 1f)
                viewModel.collapseProgress.value = progress
                // Moves the parallax view by half the offset, e.g. 50 px at offset 100, so it
                // scrolls slower than the bar.
                binding?.parallaxView?.translationY = offset * (1 - 0.5f)
            }
        )
    }

    private fun updateBannerHeight() {
        val height = binding?.frameLayout?.height ?: 0
        // Zero heights are skipped, so an earlier real height is not overwritten.
        if (height > 0) {
            viewModel.bannerHeight.value = height
        }
    }

    private fun setupBanner() {
        val pager = binding?.bannerPager ?: return
        // 过滤掉要求更高版本的 banner
        val banners = ServiceLocator.get(ImageModelConfig::class.java).getAppSetting().homeBannerList
            .filter { it.minVersionCode == 0 || it.minVersionCode <= 20500 }
            .mapIndexed { index, bannerBean -> BannerItem(bannerBean, viewModel.collapseProgress, index) }

        // Each item keeps its index in the filtered list and shares the view model's
        // collapseProgress; taps go to onBannerItemClick.
        val adapter = HomeBannerAdapter(banners, onClick = { item -> onBannerItemClick(pager, item) })

        pager.adapter = adapter
        bannerAdapter = adapter

        // Keeps one page on each side of the current page created and laid out.
        pager.offscreenPageLimit = 1

        val size = banners.size
        viewModel.bannerCount.value = size
        // True only with at least two banners; a single banner also gets no looping start position
        // below.
        viewModel.selectedTab.value = size > 1
        if (size > 1) {
            // Starts at the largest multiple of size not above 499999, e.g. size 3: 499999 % 3 =
            // 1, giving position 499998.
            pager.setCurrentItem(499999 - 499999 % size, false)
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Publishes the index the adapter maps this position to, and tells the adapter
                // which position is selected.
                viewModel.scrollOffset.value = adapter.toBannerIndex(position)
                adapter.setSelectedPosition(position)
            }
        })

        // The callback is registered after setCurrentItem, so the starting position is published
        // here by hand.
        viewModel.scrollOffset.value = adapter.toBannerIndex(pager.currentItem)
        adapter.setSelectedPosition(pager.currentItem)
        setupBannerTouchListener()
    }

    private fun onBannerItemClick(pager: ViewPager2, item: BannerItem) {
        if (item.bannerBean.jumpUrl.isNotEmpty()) {
            ServiceLocator.get(RouteNavigator::class.java).openRoute(pager.context, item.bannerBean.jumpUrl)
        }
    }

    private fun setupBannerTouchListener() {
        val pager = binding?.bannerPager ?: return
        // Listens on the pager's first child, the RecyclerView inside ViewPager2, which receives
        // the touch events.
        pager.getChildAt(0).setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    stopAutoScroll()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    startBannerAutoScroll(resumeDelayMs)
                }
            }
            // Returning false leaves the event unconsumed, so swiping still works.
            false
        }
    }

    private fun startBannerAutoScroll(delayMs: Long) {
        val pager = binding?.bannerPager ?: return
        val adapter = pager.adapter ?: return
        // With one page or none there is nothing to cycle to.
        if (adapter.itemCount <= 1) return
        autoScrollJob?.cancel()
        // Scoped to the view lifecycle, so the loop is cancelled when the view is destroyed.
        autoScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(delayMs)
            while (isActive) {
                delay(autoScrollIntervalMs)
                // Wraps past the last page, e.g. at position 4 of 5 items the next item is 0.
                val nextItem = (pager.currentItem + 1) % adapter.itemCount
                pager.setCurrentItem(nextItem, true)
            }
        }
    }

    private fun stopAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
        bannerJob?.cancel()
        bannerJob = null
    }

    fun applyStatusBarPadding() {
        // Pushes the frame content below the status bar by the bar's current height.
        this.binding?.frameLayout?.setPaddingTop(requireContext().statusBarHeight)
    }

    /**
     * 顶部金刚位菜单入口
     */
    private fun setupKingkongContainer() {
        val binding = this.binding ?: return
        val radius = resources.getDimension(R.dimen.kingkong_radius)
        val color = ContextCompat.getColor(requireContext(), R.color.kingkong_background)
        binding.kingkongBackground.background = RoundedBackground(color, radius)
        // Clears existing rows so a repeat call does not duplicate entries.
        binding.kingkongContainer.removeAllViews()
        populateKingkongEntries(binding.kingkongContainer, viewModel.entries)
    }

    /**
     * 填充顶部金刚位功能入口，并按入口数量调整每行个数。
     */
    private fun populateKingkongEntries(container: LinearLayout, entries: List<KingkongEntry>) {
        // More than eight entries are logged and cut to the first eight.
        val displayEntries = if (entries.size > 8) {
            Logger.w(logTag) { "homeKingkongEntries has ${entries.size} items, capping at 8" }
            entries.take(8)
        } else {
            entries
        }
        // Up to four entries share one row and five to eight split into two rows, e.g. 5 gives 2
        // then 3 and 7 gives 4 then 3; an empty list reaches the else branch, which yields one row
        // of 0 items, so an empty row is still added.
        val rowItemCounts = when (displayEntries.size) {
            in 1..4 -> listOf(displayEntries.size)
            5 -> listOf(2, 3)
            6 -> listOf(3, 3)
            7 -> listOf(4, 3)
            8 -> listOf(4, 4)
            else -> listOf(displayEntries.size)
        }
        // Converts dp to px, rounding to nearest, e.g. density 2.75 gives 16.5 + 0.5 = 17 px.
        val spacingPx = (kingkongSpacingDp * resources.displayMetrics.density + 0.5f).toInt()
        // Shared across rows, so rows take consecutive slices of displayEntries; the row counts
        // sum to its size, which keeps the index in range.
        var entryIndex = 0
        rowItemCounts.forEachIndexed { rowIndex, itemCount ->
            val rowLayout = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.HORIZONTAL
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // Only rows after the first get a top gap.
                    if (rowIndex > 0) {
                        topMargin = spacingPx
                    }
                }
            }
            repeat(itemCount) { itemIndex ->
                val entry = displayEntries[entryIndex]
                val itemView = createKingkongItemView(rowLayout, entry, itemIndex == itemCount - 1, spacingPx)
                rowLayout.addView(itemView)
                entryIndex += 1
            }
            container.addView(rowLayout)
        }
    }

    /**
     * 创建单个顶部金刚位功能入口视图
     */
    private fun createKingkongItemView(
        parent: LinearLayout,
        item: KingkongEntry,
        isLast: Boolean,
        spacingPx: Int,
    ): View {
        val itemView = LayoutInflater.from(requireContext())
            .inflate(R.layout.feed_home_kingkong_item, parent, false)
        // Inflating with the LinearLayout parent but not attaching yields LinearLayout params,
        // which this cast relies on.
        val layoutParams = itemView.layoutParams as LinearLayout.LayoutParams
        // The last item gets no end margin, so gaps fall only between items in a row.
        if (!isLast) {
            layoutParams.marginEnd = spacingPx
        }
        itemView.layoutParams = layoutParams
        val iconView = itemView.requireViewById<ImageView>(R.id.kingkong_icon)
        val titleView = itemView.requireViewById<TextView>(R.id.kingkong_title)
        loadKingkongIcon(iconView, item.icon)
        titleView.text = resolveTitle(item)
        ViewAdapters.setBold(titleView, true)
        titleView.alpha = 0.8f
        itemView.setOnClickListener {
            // Plays touch feedback, reports a click only for entries with a non-empty
            // functionName, then always opens the entry's route.
            TouchFeedback.perform()
            if (item.functionName.isNotEmpty()) {
                AnalyticsEvent(
                    "function_bar_click",
                    mapOf("function" to item.functionName)
                ).track(this)
            }
            ServiceLocator.get(RouteNavigator::class.java).openRoute(requireContext(), item.routeUrl)
        }
        return itemView
    }

    /**
     * 根据配置加载金刚位图标，支持远程链接或本地 drawable。
     */
    private fun loadKingkongIcon(iconView: ImageView, iconKey: String) {
        // Values starting with http load as remote images; any other value is looked up as a
        // drawable name in this app's package.
        if (iconKey.startsWith("http")) {
            iconView.scaleType = ImageView.ScaleType.FIT_CENTER
            iconView.loadImage(iconKey, isIcon = true)
        } else {
            val resId = resources.getIdentifier(iconKey, "drawable", requireContext().packageName)
            // getIdentifier returns 0 for an unknown name; the icon is then left unset and a
            // warning is logged.
            if (resId != 0) {
                iconView.setImageResource(resId)
            } else {
                Logger.w(logTag) { "Unknown local kingkong icon: $iconKey" }
            }
        }
    }

    // 优先使用按 key 配置的文案，否则使用默认标题
    private fun resolveTitle(item: KingkongEntry): String {
        if (item.titleKey.isNotEmpty()) {
            val configTitle = ServiceLocator.get(ImageModelConfig::class.java).localizedText(item.titleKey)
            // An empty localized text also falls back to item.title.
            if (configTitle.isNotEmpty()) {
                return configTitle
            }
        }
        return item.title
    }

    /**
     * EventBus delivers this on the main thread, where child fragments and views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshFeedEvent(event: RefreshFeedEvent) {
        // Only a visible VideoFragment child gets the refresh; without one, neither the analytics
        // event nor the refresh happens.
        val videoFragment = childFragmentManager.fragments.find { fragment ->
            fragment.isVisible && fragment is VideoFragment
        } as? VideoFragment ?: return
        // e.g. insertIds 12 and 34 are reported as "12,34", while the bundle passes the original
        // value.
        AnalyticsEvent(
            "rd_insert_video",
            mapOf("insert_ids" to event.insertIds.joinToString(","))
        ).send()
        videoFragment.viewModel.refresh(false, false, bundleOf("insert_ids" to event.insertIds))
    }

    fun onCreditsBarClick() {
        if (isInvalid()) return
        // 隐藏点数引导条
        viewModel.shouldShowGuide.value = false
        // Happens before login, so the guide stays hidden even if the user does not log in.
        TabRepository.setCreditsGuide(false)

        AnalyticsEvent(
            "credit_subscription_bar_click",
            mapOf("bar_clk_type" to "credits")
        ).track(this)
        // Taken at click time; isFirstSubscribe is true only when the subscribed value is exactly
        // false, not when it is null or true.
        val isShow = UserSession.getSubscribed().value == false
        // The flow ends inside the callback when isLoggedIn is false.
        LoginContext.requireLogin(requireContext = this, pageUrlPath = pageName) { isLoggedIn ->
            if (!isLoggedIn) return@requireLogin
            // The view model decides between the subscribe page and the recharge page.
            if (viewModel.shouldOpenSubscribe()) {
                val walletRouter = ServiceLocator.get(WalletRouter::class.java)
                // Returns if the fragment has no context by the time login completes.
                val context = context ?: return@requireLogin
                walletRouter.openSubscribeActivity(
                    context,
                    SubscribeParam(
                        model = SubscribeEventModel(pageName, "home_credits_entry"),
                        isFirstSubscribe = isShow,
                    ),
                    null,
                )
            } else {
                val walletRouter = ServiceLocator.get(WalletRouter::class.java)
                val context = context ?: return@requireLogin
                walletRouter.openRechargePage(context, EventModel(pageName))
            }
        }
    }

    fun onSubscribeBarClick() {
        if (isInvalid()) return
        AnalyticsEvent(
            "credit_subscription_bar_click",
            mapOf("bar_clk_type" to "subscribe")
        ).track(this)
        val isShow = UserSession.getSubscribed().value == false
        LoginContext.requireLogin(requireContext = this, pageUrlPath = pageName) { isLoggedIn ->
            if (!isLoggedIn) return@requireLogin
            // Chooses the subscribe page, or otherwise subscriptions management.
            if (viewModel.shouldOpenSubscribe()) {
                val walletRouter = ServiceLocator.get(WalletRouter::class.java)
                val context = context ?: return@requireLogin
                walletRouter.openSubscribeActivity(
                    context,
                    SubscribeParam(
                        model = SubscribeEventModel(pageName, "home_subscribe_entry"),
                        isFirstSubscribe = isShow,
                    ),
                    null,
                )
            } else {
                val walletRouter = ServiceLocator.get(WalletRouter::class.java)
                val context = context ?: return@requireLogin
                walletRouter.openSubscriptionsManagement(null)
            }
        }
    }

    fun requestCreditsCheck() {
        LoginContext.requireLogin(requireContext = this, pageUrlPath = pageName) { _ ->
        }
    }

    fun openSearch() {
        // Uri.encode percent-encodes the inner search URL so it stays inside the openUrl
        // parameter; unlike onSearchClick, this adds the slide_bottom animation and sends no
        // analytics.
        ServiceLocator.get(RouteNavigator::class.java)
            .openRoute(
                context,
                "sampleapp://compose?openUrl=" + Uri.encode("sampleapp://search") + "&anim=slide_bottom"
            )
    }

    // 上报点击后跳转到对应功能
    fun openFunctionEntry(type: ActionKind, track: Boolean = true) {
        // Callers pass track = false to open the function without a click event.
        if (track) {
            val event = AnalyticsEvent(
                "function_bar_click",
                mapOf("function" to type.trackName)
            )
            event.track(this)
        }
        val navigator = ServiceLocator.get(FeedNavigator::class.java)
        // Needs an attached activity, since requireActivity throws otherwise.
        navigator.openFunction(type, requireActivity(), EventModel(pageName))
    }

    fun onSearchClick() {
        // Sends the click event, then routes to the same search URL as openSearch without the
        // animation parameter.
        AnalyticsEvent(
            "search_btn_click",
            mapOf("page" to pageName)
        ).send()
        ServiceLocator.get(RouteNavigator::class.java)
            .openRoute(context, "sampleapp://compose?openUrl=" + Uri.encode("sampleapp://search"))
    }
}
