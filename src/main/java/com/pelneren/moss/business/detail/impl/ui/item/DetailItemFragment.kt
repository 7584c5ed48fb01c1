/*
 * Shows one feed entry, either a playable video or a pager of template images, and builds most of
 * its behaviour from interface delegates plus a DetailItemViewModel created from the parcelled
 * Item arguments. onViewBound wires the blur, seek bar, image pager, carousel and LiveData
 * observers, then asks the view model to fetch the detail. Playback is gated by onResume and
 * onPause: they flip isPageSelected and attach or detach playerItemObserver, which plays only when
 * an item state exists, the media is Ready and the page is selected. A shared status container
 * holds either a create-progress child fragment or an unsupported notice, and each replaces the
 * other. The share, event and dialog hooks all read the current displayItem and fall back to empty
 * values when it is null.
 */
package com.pelneren.moss.business.detail.impl.ui.item

import app.video.rightaction.DetailHandlers as BottomActionContract
import app.video.rightaction.VideoBottomActionButtonViewDelegate as VideoBottomActionButtonDelegate
import app.video.rightaction.VideoDetailContracts
import app.video.rightaction.VideoRightActionButtonContract
import app.video.rightaction.VideoRightActionDelegate
import app.video.rightaction.VideoTagViewDelegate
import analytics.AnalyticsEvent as Event
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import anim.EaseInterpolator
import assets.AssetsFragment
import ko.ViewPagerAutoScroller
import base.LoadFragment
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import bundleargs.readArgs
import bundleargs.writeArgs
import colors.ColorUtils
import com.litao.slider.NiftySlider
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.business.detail.impl.ui.item.img.DetailImageAdapter
import com.pelneren.moss.business.detail.impl.ui.item.status.DetailCreateStatusFragment
import com.pelneren.moss.business.share.api.ShareContentProvider
import com.pelneren.moss.business.share.api.ShareService
import com.pelneren.moss.business.share.api.ShareUrl
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.model.event.detail.DetailEventModel
import com.pelneren.moss.common.ui.view.AutoFoldTextView
import com.pelneren.moss.common.ui.viewpager.viewpager2.widget.SafeViewPager2
import com.pelneren.moss.common.util.R as CommonR
import com.pelneren.moss.common.util.closePage
import com.pelneren.moss.common.util.isAlive
import com.pelneren.moss.common.util.matchStatusBarHeight
import com.pelneren.moss.common.util.resString
import com.pelneren.moss.common.util.setTopMargin
import com.pelneren.moss.mmplayer.widget.PlayerControl
import com.pelneren.moss.mmplayer.widget.PlayerHost
import detail.binding.DetailItemBindingBase
import dialogs.VideoActionDialog
import dialogs.VideoActionDialogHost
import tracker.EventHostDelegate
import app.video.VideoRef
import ext.EventUtils
import ext.dp
import ext.orDefault
import ext.orFallback
import feed.MediaInfo
import feed.toMediaInfo
import guide.GuidePreferences
import app.preview.model.PreviewConfig
import imagepreview.openImagePreview
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import listitem.ClickableItem
import more.ShareDialogLauncher
import app.scroll.ScrollPosition as PageIndex
import playback.PlaybackObserver
import playcontext.PlayContext
import app.video.rightaction.DetailHandlers
import player.ItemState
import player.PlayConfig
import player.PlayEventParams
import player.PlayerState
import playmanager.PlayContextManager
import previewui.PreviewHeaderBinding
import progress.UserInfoHolder
import res.colorRes
import services.loadService
import slidereffect.SliderEffect
import state.VideoStateItem
import permission.EventHost
import permission.findHostForFragment as findEventHost
import permission.LoginContext
import com.pelneren.moss.business.user.api.ILoginCheck
import unsupported.UnsupportedFragment
import player.VideoPlayer

/**
 * Each delegated interface is served by a fresh delegate instance made for this fragment, so any
 * state those delegates keep is per page, not shared between pages.
 */
class DetailItemFragment : LoadFragment(),
    VideoDetailContracts.VideoTagView by VideoTagViewDelegate(),
    playback.Playback by PlaybackObserver(),
    BottomActionContract.ItemActions by VideoBottomActionButtonDelegate(),
    VideoRightActionButtonContract.ViewDelegate by VideoRightActionDelegate(),
    VideoActionDialogHost by VideoActionDialog(),
    EventHost<DetailEventModel> by EventHostDelegate(),
    ShareContentProvider,
    AutoFoldTextView.OnToggleListener,
    ILoginCheck {

    companion object {
        const val TAG = "VideoDetailItemFragment"
    }

    /**
     * Null until onViewBound creates the auto-scroller for the image pager; it is tied to the view
     * lifecycle passed in there.
     */
    var imageCarousel: ViewPagerAutoScroller? = null

    override val layoutId: Int = R.layout.detail_video_item_fragment

    /**
     * Requires the fragment arguments to hold an Item written with writeArgs before the view model
     * is first touched; without them the non-null assertion throws.
     */
    override val viewModel: DetailItemViewModel by viewModels {
        val item = arguments?.readArgs<Item>()
        DetailItemViewModel.Factory(item!!)
    }

    override val pageName: String = "entity_detail_page"

    val imageAdapter by lazy { DetailImageAdapter(this) }

    /**
     * Built on first access, which must come after the view exists because viewLifecycleOwner is
     * unavailable before that; the owner captured then is kept for the life of this fragment
     * instance.
     */
    val playerController by lazy {
        PlayerHost(viewLifecycleOwner)
    }

    /**
     * Rebound to the current create task on every createState emission in onCreateStatusChanged.
     */
    val stateHolder = UserInfoHolder()

    /**
     * If building the control throws, the page is closed and a second instance is still returned,
     * so the property always ends up holding a control.
     */
    private val playerControl: PlayerControl by lazy {
        try {
            object : PlayerControl() {}
        } catch (e: Exception) {
            closePage()
            object : PlayerControl() {}
        }
    }

    /**
     * onSingleTapConfirmed fires only when the tap is not the start of a double tap, so a double
     * tap on the image area does not open the viewer; touch events arrive through onTouchImage.
     */
    val gestureDetector by lazy {
        GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                showImageViewer()
                return true
            }
        })
    }

    // Starts playback once the item's player is available, the media is ready and the page is selected
    val playerItemObserver = Observer<ItemState?> { state ->
        if (state == null) {
            return@Observer
        }
        // All three checks return early without retrying; playback waits for the next itemState
        // emission or for onResume, where re-observing delivers the current value again.
        if (viewModel.mediaInfo.value !is MediaInfo.Ready) {
            return@Observer
        }
        if (viewModel.isPageSelected.value != true) {
            return@Observer
        }
        playVideo(state)
    }

    /**
     * Releases whichever play context was last activated by onPlayerEvent; earlier contexts are
     * not released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 清除活跃的 context
        viewModel.playContext.value?.let { context ->
            PlayContextManager.release(context)
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the flag before detaching means a late itemState emission on this pass can no
        // longer start playback.
        viewModel.isPageSelected.value = false

        viewModel.itemState.removeObserver(playerItemObserver)
    }

    override fun onResume() {
        super.onResume()
        // The flag must be true before observe, because LiveData delivers the current value to a
        // newly active observer and playerItemObserver checks isPageSelected at that moment.
        viewModel.isPageSelected.value = true

        // The same observer is added with the same owner each time; onPause removed it, so it is
        // never registered twice.
        viewModel.itemState.observe(viewLifecycleOwner, playerItemObserver)
    }

    override fun hostFragment(): LoadFragment = this

    /**
     * Sets the binding variables so the layout can call this fragment's click methods and read
     * view-model LiveData under the view lifecycle.
     */
    override fun bindView(view: View): DetailItemBindingBase {
        return DetailItemBindingBase.bind(view).apply {
            fragment = this@DetailItemFragment
            lifecycleOwner = this@DetailItemFragment.getViewLifecycleOwner()
            item = this@DetailItemFragment.viewModel
        }
    }

    /**
     * Null when the base binding is absent or is not the detail binding type.
     */
    override val binding: DetailItemBindingBase?
        get() = super.binding as? DetailItemBindingBase

    override fun onViewBound(view: View, savedInstanceState: Bundle?) {
        super.onViewBound(view, savedInstanceState)
        // Runs before the local null check because setupSeekBar reads the binding itself and
        // returns when it is null.
        setupSeekBar()
        val binding = binding
        if (binding != null) {
            binding.setupBlur()
            binding.detailStatusBarSpace.matchStatusBarHeight()
            bindVideoTags(viewModel, binding.detailVideoTagContainer)
            // Taps reach showImageViewer through the gesture detector; the click listener below
            // calls onImageClick, which does nothing.
            binding.detailImageContainer.setOnTouchListener { v, event ->
                onTouchImage(v, event)
            }
            binding.detailImagePager.registerOnPageChangeCallback(object : SafeViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // A null list or a position past its end leaves the create state, the selected
                    // media and the index untouched.
                    val list = viewModel.imagePages.value
                    if (list != null) {
                        val page = list.getOrNull(position)
                        if (page != null) {
                            // Rebuilds the create state for the newly shown page but keeps the
                            // task of the current state, so progress tracking continues while the
                            // item changes.
                            viewModel.createState.value = VideoStateItem.create(
                                page.feedItem,
                                viewModel.currentCreateState?.task
                            )
                            viewModel.selectMedia(page.feedItem.mediaKey)
                            // Stored so the full-screen preview can open at the same page.
                            viewModel.imageIndex.value = PageIndex(position)
                        }
                    }
                }
            })
            // Attached to the view lifecycle, so the auto-scroller follows that lifecycle instead
            // of the fragment's.
            imageCarousel = ViewPagerAutoScroller.createSafe(
                binding.detailImagePager,
                viewLifecycleOwner.lifecycle,
                3000L,
                4000L
            ).attach()
            binding.detailImageContainer.setOnClickListener {
                onImageClick(it)
            }
            viewModel.isDisplayReady.observe(viewLifecycleOwner) {
                onDisplayReadyChanged(binding, it)
            }
        }
        registerActionDialog()
        bindEventHost()
        bindActions(viewModel)
        bindRightActions(viewModel)
        initPlayback()
        viewModel.fetchItemDetail()
        // Media that is already Ready when the view is bound has no creation in progress, so stale
        // create status is cleared.
        if (viewModel.mediaInfo.value is MediaInfo.Ready) {
            viewModel.clearCreateStatus()
        }
        // Only pages opened from the assets scene remove themselves from their parent when the
        // item is flagged removed.
        if (viewModel.args.entranceScene == "assets") {
            viewModel.isRemoved.observe(viewLifecycleOwner) {
                onAssetsLoaded(it)
            }
        }
        viewModel.createState.observe(viewLifecycleOwner) {
            onCreateStatusChanged(it)
        }
        viewModel.feedType.observe(viewLifecycleOwner) {
            onVideoSupportChanged(it)
        }
        // Registered only if an item state already exists at bind time; a state that arrives later
        // gets no isPrepared observer.
        viewModel.itemState.value?.isPrepared?.observe(viewLifecycleOwner) {
            onFlagChanged(it)
        }
        // Every non-null context is activated as it arrives; onDestroy releases only the latest.
        viewModel.playContext.observe(viewLifecycleOwner) {
            onPlayerEvent(it)
        }
    }

    fun closeDetail() {
        closePage()
    }

    fun onBackClick() = closeDetail()

    fun onMoreClick() = showVideoMoreDialog()

    /** Pauses or resumes the video. */
    fun onPlayClick() {
        playerController.toggle()
        syncPlayingState()
    }

    /** The layout's follow, comment and collect areas hold the post, create and download actions. */
    fun onFollowClick() = onVideoPostClick()

    fun onCommentClick() = onBananaCreateClick()

    fun onCollectClick() = onDownloadClick()

    /**
     * Delegates the login requirement to LoginContext under this page's name and reports the
     * outcome through onResult.
     */
    override fun checkLogin(onResult: (Boolean) -> Unit) = LoginContext.requireLogin(this, pageName, onResult)

    fun showVideoMoreDialog() {
        // Passes the folder id from the arguments, unlike showVideoMoreDialogAndTrack, which uses
        // the default empty folder id.
        ShareDialogLauncher.show(childFragmentManager, buildMoreDialogArgs(viewModel.args.folderId))
    }

    override fun onPageShow() {
        super.onPageShow()

        // A null isPersonal counts as visitor.
        Event(
            "page_view",
            mutableMapOf("state_type" to if (viewModel.isPersonal.value == true) "personal" else "visitor")
        ).send(this)
    }

    override fun onPageDuration(duration: Long) {
        super.onPageDuration(duration)

        // When no item is displayed yet, video_id is sent as an empty string.
        val params = mutableMapOf(
            "duration" to duration,
            "video_id" to (viewModel.displayItem.value?.itemId ?: ""),
            "state_type" to if (viewModel.isPersonal.value == true) "personal" else "visitor"
        )
        Event("page_duration", params).send(this)
    }

    /**
     * Common parameters for events sent from this page; entity_type uses orFallback when the feed
     * type is unknown.
     */
    override fun eventParams(): Map<String, Any> {
        return mutableMapOf(
            "state_type" to if (viewModel.isPersonal.value == true) "personal" else "visitor",
            "entity_type" to viewModel.feedType.value?.typeName.orFallback(),
            "entity_id" to (viewModel.displayItem.value?.itemId ?: "")
        )
    }

    /**
     * Returns a list of zero or one item: the displayed item if there is one.
     */
    override fun shareItems(): List<FeedDisplayItem> {
        val list = mutableListOf<FeedDisplayItem>()
        val item = viewModel.displayItem.value
        if (item != null) {
            list.add(item)
        }
        return list
    }

    override fun shareItemId(): String {
        return viewModel.displayItem.value?.itemId ?: ""
    }

    override fun generateUrlContent(result: (ShareUrl.Content) -> Unit) {
        // Runs in the fragment's lifecycleScope, so if the fragment is destroyed before the URL
        // returns, the coroutine is cancelled and result is never called.
        lifecycleScope.launch {
            val shareService = loadService(ShareService::class.java)
            val url = shareService.generateShareUrl(
                viewModel.displayItem.value?.itemId ?: "",
                viewModel.args.entranceScene
            )
            // Only the last field carries the generated URL; the other four are passed as empty
            // strings.
            result(ShareUrl.Content("", "", "", "", url))
        }
    }

    override fun onToggle(view: View, expanded: Boolean): Boolean {
        // Always reports the toggle as handled.
        return true
    }

    /**
     * Always returns true after opening the dialog and dispatching through EventUtils.
     */
    fun showVideoMoreDialogAndTrack(): Boolean {
        ShareDialogLauncher.show(childFragmentManager, buildMoreDialogArgs())
        EventUtils.dispatch()
        return true
    }

    /**
     * For the owner's image-template item, returns the argument item id when the event's id equals
     * the displayed item id, else an empty string; both compared values are read from the
     * displayed item. For the owner's other items, returns an empty string when the view model
     * contains the event id, else the argument id. For anyone else, returns the event's own id; a
     * null isMine counts as not the owner.
     */
    fun resolveEventTarget(event: VideoRef): String {
        val feedItem = viewModel.args.displayItem.itemId

        if (viewModel.isMine.value == true) { // it's self
            if (viewModel.feedType.value == FeedType.ImageTemplateFeed) {
                val suggestION = viewModel.displayItem.value?.itemId.orEmpty()
                val sourceIT = viewModel.displayItem.value?.itemId.orEmpty()
                return if (event.videoID == suggestION || event.videoID == sourceIT) feedItem else ""
            } else {
                return if (viewModel.containsItem(event.videoID)) "" else feedItem
            }
        } else {
            return event.videoID
        }
    }

    /**
     * Consumes back only in create mode while progress exists and is unfinished; a null progress
     * lets back proceed.
     */
    fun handleBackPressed(): Boolean {
        if (viewModel.isCreateMode.value == true) {
            val progress = viewModel.createState.value?.progress?.value
            if (progress != null && !progress.isFinished) {
                onInterceptBack()
                return true
            }
        }
        return false
    }

    fun removeCreateStatusFragment() {
        // The tag must match the one onCreateStatusChanged uses; when no such fragment exists, the
        // transaction is empty and the create status is not cleared.
        childFragmentManager.commit {
            childFragmentManager.findFragmentByTag("DetailCreateStatusFragment")?.let {
                remove(it)
                viewModel.clearCreateStatus()
            }
        }
    }

    fun showImageViewer() {
        val topBar = binding?.detailTopBar
        // Top margin of the top bar, or dp(54) when the bar or its constraint params are missing.
        val navBarHeight = (topBar?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin ?: dp(54)
        val navBarHeight2 = topBar?.height ?: dp(24)

        val y = dp(10)
        val screenHeight = binding?.detailImageContainer?.height ?: 0
        val bottom = binding?.detailImagePager?.bottom ?: screenHeight
        // Space below the pager inside the container, never negative; a container 1800 tall with
        // the pager ending at 1500 gives 300, and a missing binding gives 0.
        val bottomMarginPx = (screenHeight - bottom).coerceAtLeast(0)

        val context = requireContext()
        // Opens at the stored page index, or without one when no page has been selected.
        openImagePreview(
            context = context,
            itemList = viewModel.imagePages.value?.map { it.url } ?: ArrayList(),
            prePlayerId = viewModel.imageIndex.value?.position,
            config = PreviewConfig(
                null,
                imageMargin = Rect(0, 0, 0, bottomMarginPx),
                placeholderResId = R.drawable.detail_preview_placeholder,
                onPageChanged = { oldPosition, position ->
                    updateImageIndex(oldPosition, position)
                }
            ),
            embedPreviewView = { activity ->
                createImageViewerView(navBarHeight, y, activity)
            },
        )
        // Sent after the preview is requested.
        Event("detail_image_click").send(this)
    }

    private fun finishActivity(activity: Activity?, toDetail: View) {
        // Closes the preview activity hosting the embedded header.
        activity?.finish()
    }

    private fun updateImageIndex(oldPosition: Int, position: Int) {
        // Keeps the stored index in step with the preview page; the previous position is ignored.
        viewModel.imageIndex.value = PageIndex(position)
    }

    private fun createImageViewerView(navBarHeight: Int, v: Int, activity: Activity): View {
        // Inflated without a parent so the preview can attach it itself.
        val root = PreviewHeaderBinding.inflate(LayoutInflater.from(activity), null, false).root
        val image = root.findViewById<ImageView>(CommonR.id.iv_back)!!
        // With a top margin of 120 and a v of 30, the back button sits 90 from the top.
        image.setTopMargin(navBarHeight - v)
        image.setImageResource(CommonR.drawable.ic_back)
        image.setOnClickListener {
            finishActivity(activity, it)
        }

        return root
    }

    /**
     * With no displayed item, returns args with an empty list. An image-template item with more
     * than one template entry passes the whole list and starts at templateIndex, so three entries
     * at index 2 open on the third. Any other case, including a template with a single entry,
     * passes just the displayed item. isSelf is always false.
     */
    fun buildMoreDialogArgs(folderId: String = ""): VideoMoreDialogArgs {
        val item = viewModel.displayItem.value ?: return VideoMoreDialogArgs(
            items = emptyList()
        )

        val imageModeList = if (item.feedType == FeedType.ImageTemplateFeed) {
            viewModel.templateItems.value?.takeIf { it.size > 1 }
        } else {
            null
        }

        val args: VideoMoreDialogArgs = if (imageModeList != null) {
            VideoMoreDialogArgs(
                items = imageModeList,
                isSelf = false,
                requestScene = viewModel.requestScene,
                playerContext = folderId,
                startPosition = viewModel.templateIndex.value ?: 0
            )
        } else {
            VideoMoreDialogArgs(
                items = listOf(item),
                isSelf = false,
                requestScene = viewModel.requestScene,
                playerContext = folderId
            )
        }
        return args
    }

    /**
     * A missing item state or player state counts as not playing; the method is also handed to
     * play as its callback.
     */
    fun syncPlayingState() {
        playerControl.listeners.forEach {
            val state = viewModel.itemState.value?.playerState?.value
            it.onPlayingChanged(state == PlayerState.PLAYING)
        }
    }

    private fun onTouchImage(view: View, motionEvent: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(motionEvent)
    }

    private fun onImageClick(view: View) {
    }

    private fun playVideo(state: ItemState) {
        // An empty id is sent when nothing is displayed.
        val videoId = viewModel.displayItem.value?.itemId ?: ""
        Event("video_play", mutableMapOf("video_id" to videoId)).send(this)

        // The event-host lookup runs twice, once for the page source and once for the entrance; a
        // missing host gives empty strings.
        playerController.play(
            state,
            playerControl,
            PlayConfig(
                autoScroll = true,
                enableKeepPlayTime = true,
                alignment = VideoPlayer.Alignment.CENTER,
            ),
            PlayEventParams(
                from = findEventHost()?.pageSource.orEmpty(),
                entrance = (findEventHost()?.eventModel as? EventModel)?.entrance.orEmpty(),
            ),
            ::syncPlayingState,
        )
        // Called right after play is requested, not when the player reports that it is playing.
        onPlayStarted()
    }

    fun DetailItemBindingBase.setupBlur() {
        // RenderEffect exists from API 31, so older devices fall back to RenderScript.
        val algorithm = if (Build.VERSION.SDK_INT >= 31) {
            RenderEffectBlur()
        } else {
            RenderScriptBlur(requireContext())
        }
        detailBlurView.setupWith(detailImageContainer, algorithm).setBlurRadius(25f)

        // Clips the image container to its background's outline so the blurred content keeps the
        // background's shape.
        detailImageContainer.outlineProvider = ViewOutlineProvider.BACKGROUND
        detailImageContainer.clipToOutline = true
    }

    fun setupSeekBar() {
        val binding = binding ?: return
        // Tints for the idle state; the active fields below apply while the slider is being
        // touched, with a taller track and a larger thumb.
        val thumbTint = colorRes(R.color.detail_seek_bar_thumb)
        val trackTint = ColorUtils.withAlpha(Color.WHITE, 51)
        val trackInactiveTint = ColorUtils.withAlpha(Color.WHITE, 17)

        val builder = SliderEffect(binding.detailVideoSeekBar).apply {
            trackHeight = dp(3)
            thumbWidth = dp(6)
            thumbHeight = dp(6)
            thumbRadius = dp(3)
            thumbColor = thumbTint
            trackColor = trackTint
            trackInactiveColor = trackInactiveTint
            activeTrackHeight = dp(12)
            activeThumbHeight = dp(16)
            activeThumbWidth = dp(8)
            activeThumbRadius = dp(5)
            activeThumbColor = Color.WHITE
            activeTrackColor = ColorUtils.withAlpha(Color.WHITE, 221)
            activeTrackInactiveColor = ColorUtils.withAlpha(Color.WHITE, 51)
            listener = object : SliderEffect.Listener {}
            interpolator = EaseInterpolator()
        }
        val slider = binding.detailVideoSeekBar
        slider.effect = builder

        // The idle tints are also set directly on the slider.
        slider.trackTintList = ColorStateList.valueOf(trackTint)
        slider.trackInactiveTintList = ColorStateList.valueOf(trackInactiveTint)
        slider.thumbTintList = ColorStateList.valueOf(thumbTint)

        slider.thumbShadowColor = Color.BLACK

        slider.setOnSliderTouchStartListener {
            onSliderDragStart(it)
        }
        slider.setOnSliderTouchStopListener {
            onSliderDragEnd(slider, it)
        }
        slider.setOnValueChangeListener { changedSlider, value, fromUser ->
            onSliderProgressChanged(changedSlider, value, fromUser)
        }

        // Links the separate touch area to the seek bar through bindSlider.
        binding.detailSliderTouchArea.bindSlider(binding.detailVideoSeekBar)
    }

    private fun onSliderDragStart(it: NiftySlider) {
        // isSeeking stays true from touch start until touch stop.
        viewModel.isSeeking.value = true
        playerControl?.listeners?.forEach { listener ->
            listener.onSeekStart()
        }
    }

    private fun onSliderDragEnd(slider: NiftySlider, it: NiftySlider) {
        viewModel.isSeeking.value = false
        playerControl?.listeners?.forEach { listener ->
            listener.onSeekEnd(slider.value.toInt())
        }
    }

    private fun onSliderProgressChanged(slider: NiftySlider, value: Float, fromUser: Boolean) {
        // Programmatic value changes are ignored; only user drags notify the listeners.
        if (fromUser) {
            playerControl.listeners.forEach { listener ->
                listener.onSeekChange(value.toInt())
            }
        }
    }

    private fun onDisplayReadyChanged(binding: DetailItemBindingBase, show: Boolean) {
        // Shown once per install state: only when the display becomes ready, the tip has not been
        // shown and the current item's media is Ready, after a 300 ms delay on the anchor.
        if (show && !GuidePreferences.detailImageGuideShown) {
            val currentItem = viewModel.displayItem.value
            if (currentItem?.toMediaInfo() is MediaInfo.Ready) {
                binding.detailGuideAnchor.postDelayed({
                    showGuideTip(binding)
                }, 300L)
            }
        }
    }

    private fun showGuideTip(binding: DetailItemBindingBase) {
        // The delayed call can run after the page is gone; then nothing is shown and the flag
        // stays false, so the tip may appear on a later page.
        if (isAlive()) {
            TooltipPopup().show(
                binding.detailGuideAnchor,
                TooltipConfig(
                    text = resString(R.string.detail_image_guide_tip),
                    marginTopPx = dp(12),
                    showArrow = false,
                    position = TooltipPosition.TOP,
                    textColor = colorRes(R.color.detail_guide_tip_text),
                    bgColor = colorRes(R.color.detail_guide_tip_background),
                ),
            )
            // Mark as guide tip shown
            GuidePreferences.detailImageGuideShown = true
        }
    }

    /**
     * Ignored when the parent is not an AssetsFragment.
     */
    private fun onAssetsLoaded(show: Boolean) {
        if (show) {
            (parentFragment as? AssetsFragment)?.removeItem(viewModel.itemKey)
        }
    }

    private fun onCreateStatusChanged(it: VideoStateItem) {
        // The holder is rebound to the task on every emission, including ones that add no
        // fragment.
        stateHolder.bind(viewLifecycleOwner, it.task)
        // Any non-null item whose media is not Ready replaces the status container with a fresh
        // create-status fragment on every emission.
        val item = it.item
        if (item != null && item.toMediaInfo() !is MediaInfo.Ready) {
            childFragmentManager.commit {
                replace(R.id.detail_status_container, DetailCreateStatusFragment().apply {
                    arguments = Bundle().apply {
                        writeArgs(DetailCreateStatusFragment.Args(item))
                    }
                }, "DetailCreateStatusFragment")
            }
        }
    }

    /**
     * Shares the status container with the create-status fragment, so showing the unsupported
     * notice replaces that fragment, and a later create-status replace removes the notice.
     */
    private fun onVideoSupportChanged(it: FeedType?) {
        if (it == FeedType.NotSupported) {
            childFragmentManager.commit {
                replace(R.id.detail_status_container, UnsupportedFragment(), UnsupportedFragment.TAG)
            }
        } else {
            childFragmentManager.commit {
                // When no unsupported fragment exists, the committed transaction is empty.
                childFragmentManager.findFragmentByTag(UnsupportedFragment.TAG)?.let {
                    remove(it)
                }
            }
        }
    }

    private fun onFlagChanged(flag: Boolean) {
    }

    private fun onPlayerEvent(context: PlayContext?) {
        // Contexts are activated in the order they are emitted; a null value is skipped.
        context?.let {
            PlayContextManager.activate(it)
        }
    }

    /**
     * Parcelled into the fragment arguments and read back by the viewModel factory.
     */
    @Parcelize
    data class Item(
        val displayItem: FeedDisplayItem,
        val entranceScene: String?,
        val isBookmarked: Boolean = false,
        val folderId: String = ""
    ) : Parcelable, ClickableItem {
        override val id: Long
            get() = displayItem.itemId.toLongOrNull().orDefault(hashCode().toLong())
    }
}
