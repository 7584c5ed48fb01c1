/*
 * Runs the right-side buttons of a video feed item: like, post, download, image-create and share.
 * Each handler reads the current item from the model's videoState LiveData when it is called.
 * bindRightActions must run first: it stores the fragment and model that every other method reads,
 * and it ties the like animation to the view lifecycle. onShareClick opens a share dialog and
 * passes this delegate to it. The generate*Content methods then build the share payload
 * asynchronously in the host's lifecycleScope. They keep resolved image files and video URIs in
 * ShareCache behind SoftReferences.
 */
package app.video.rightaction

import logging.Logger
import dispatchers.AppDispatchers
import base.LoadFragment
import like.DisposableHolder
import like.LikeAnimationController
import like.LikeAnimationRegistry
import service.ServiceLocator
import navigation.FeedNavigator
import app.video.state.VideoStateItemDelegate
import com.bumptech.glide.Glide
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.business.detail.impl.ui.post.VideoPostActivity
import com.pelneren.moss.business.detail.impl.ui.widget.LikeLottieButton
import com.pelneren.moss.business.share.api.ImmutableShareEventParamsModel
import com.pelneren.moss.business.share.api.MutableShareEventParamsModel
import com.pelneren.moss.business.share.api.ShareImage
import com.pelneren.moss.business.share.api.ShareService
import com.pelneren.moss.business.share.api.ShareUrl
import com.pelneren.moss.business.share.api.ShareVideo
import com.pelneren.moss.business.user.api.ILoginCheck
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.FeedType
import com.pelneren.moss.common.bean.video.getPrompt
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.dialog.VideoActionDialog
import com.pelneren.moss.common.util.getStringRes
import com.pelneren.moss.common.util.safeRun
import permission.findHostForFragment
import feeditem.coverUrl
import feeditem.imageUrl
import feeditem.videoMedia
import analytics.AnalyticsEvent
import analytics.boolToInt
import ext.orDefault
import feed.ActionKind
import feed.CreateMode
import detail.api.DetailApi as VideoMoreDialogService
import bitmapfile.saveBitmap
import download.VideoDownloadRepository
import sharecache.ShareCache
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.SoftReference

/**
 * 视频 feed 右侧纯 UI 行为 delegate。
 */

class VideoRightActionDelegate : VideoRightActionButtonContract.ViewDelegate {

    /**
     * Nearly every handler reads this. It must be assigned before any click arrives, which
     * bindRightActions does; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: VideoRightActionButtonContract.VideoRightActionButtonModel
    /**
     * Stays null until bindRightActions finds the view, or if the layout has no such id. The
     * animation controller then calls its callback directly instead.
     */
    private var likeButton: LikeLottieButton? = null

    // 保存点赞登录态状态
    val loginChecker: DisposableHolder = DisposableHolder()

    /**
     * Assigned only in bindRightActions. Callers check isInitialized through getLoadFragmentOrNull
     * and hostFragment instead of reading it directly.
     */
    lateinit var _loadFragment: LoadFragment

    /**
     * This class never assigns it. hostFragment falls back to it when no LoadFragment was bound.
     */
    lateinit var _dialogFragment: VideoActionDialog


    /**
     * 获取视频id
     */
    override fun getVideoId(): String {
        // Returns an empty string when the state has no value yet.
        return model.videoState.value?.feedId ?: ""
    }

    /**
     * The fragment and model are stored before the observers are added, because the observer
     * callbacks and the controller read them.
     */
    override fun LoadFragment.bindRightActions(model: VideoRightActionButtonContract.VideoRightActionButtonModel) {
        _loadFragment = this
        this@VideoRightActionDelegate.model = model

        // Each new state rebinds loginChecker to that item's likeState, scoped to the view
        // lifecycle.
        model.videoState.observe(viewLifecycleOwner) {
            observeFeedItems(this, it)
        }

        // Null when the fragment has no view yet.
        likeButton = view?.findViewById<LikeLottieButton>(R.id.animation_like_btn)
        LikeAnimationRegistry.set(createLikeAnimationController())
        // Observing the view lifecycle keeps the registry from holding a controller while the view
        // is paused or destroyed.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            onLifecycleEvent(event)
        })
    }

    /**
     * Returns zero or one item, never more.
     */
    override fun getFeedDisplayItems(): List<FeedDisplayItem> {
        return model.videoState.value?.displayItem?.let { listOf(it) } ?: emptyList()
    }

    override fun onVideoPostClick() {

        // With no display item it returns silently, and no analytics event is sent.
        val item = model.videoState.value?.displayItem ?: return

        AnalyticsEvent("video_post_click", mapOf("video_id" to item.id)).send(hostFragment())

        // The host fragment must implement ILoginCheck, or this cast throws.
        VideoPostActivity.open(hostFragment() as ILoginCheck, item)
    }

    override fun onLikeClick() {
        // With no host found, neither the event nor the like toggle happens.
        val host = hostFragment().findHostForFragment() ?: return

        // is_like records the state before the toggle. An unknown state falls back to orDefault.
        AnalyticsEvent(
            "video_like_click",
            mapOf(
                "video_id" to (model.videoState.value?.feedId ?: ""),
                "state_type" to (if (model.ownVideoLive.value == true) "personal" else "visitor"),
                "is_like" to model.videoState.value?.likeLive?.value?.isLiked?.boolToInt().orDefault(),
            )
        ).send(hostFragment())

        // Only a state known to be liked leads to an unlike. A false or null state leads to a
        // like.
        if (model.videoState.value?.likeLive?.value?.isLiked == true) {
            loginChecker.unlikeWithLogin(hostFragment() as ILoginCheck, host)
        } else {
            loginChecker.likeWithLogin(hostFragment() as ILoginCheck, host)
        }
    }

    /**
     * The isInitialized check avoids the lateinit exception.
     */
    override fun getLoadFragmentOrNull(): LoadFragment? {
        return if (this::_loadFragment.isInitialized) _loadFragment else null
    }

    override fun getDialogFragmentOrNull(): VideoActionDialog? {
        return if (this::_dialogFragment.isInitialized) _dialogFragment else null
    }

    /**
     * likeButton is read on every call, not captured once. If it is null, onPipelineRelease runs
     * at once so the animation pipeline is not left waiting.
     */
    fun createLikeAnimationController(): LikeAnimationController {
        return object : LikeAnimationController {
            override fun acquire(onPipelineRelease: () -> Unit) {
                likeButton?.acquire(onPipelineRelease) ?: onPipelineRelease()
            }

            override fun release(onPipelineRelease: () -> Unit) {
                likeButton?.release(onPipelineRelease) ?: onPipelineRelease()
            }
        }
    }

    /**
     * ON_RESUME registers a fresh controller. ON_PAUSE clears the registry and stops the running
     * animation. ON_DESTROY clears it again in case no pause came first.
     */
    private fun onLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> LikeAnimationRegistry.set(createLikeAnimationController())
            Lifecycle.Event.ON_PAUSE -> {
                LikeAnimationRegistry.set(null)
                likeButton?.pauseAnimation()
            }
            Lifecycle.Event.ON_DESTROY -> LikeAnimationRegistry.set(null)
            else -> Unit
        }
    }

    private fun observeFeedItems(fragment: LoadFragment, item: VideoStateItemDelegate) {
        loginChecker.bindLikeState(fragment.viewLifecycleOwner, item.likeState)
    }

    override fun onDownloadClick() {

        // Sent before the state checks, so it is reported even when the method then returns early.
        AnalyticsEvent("download_click").send(hostFragment())

        val state = model.videoState.value ?: return
        val fromImageTemplate = state.cardType == FeedType.ImageTemplateFeed

        val item = state.displayItem ?: return

        // Image templates offer the whole feed list. For example, feedItems [a, b, c] with feedId
        // b gives startPosition 1. An empty or null list falls back to the single item.
        val downloadItems = if (fromImageTemplate) {
            model.feedItems.value?.takeIf { it.isNotEmpty() } ?: listOf(item)
        } else listOf(item)

        // indexOfFirst returns -1 when feedId is not in the list, and the clamp turns that into 0.
        val startPosition = downloadItems.indexOfFirst { it.id == state.feedId }.coerceAtLeast(0)

        val videoMoreDialogService: VideoMoreDialogService = ServiceLocator.get()

        videoMoreDialogService.showMoreDialog(hostFragment().childFragmentManager, VideoMoreDialogArgs(items = downloadItems, isPlaying = true, startPosition = startPosition))
    }

    // 图片banana创建
    override fun onBananaCreateClick() {
        AnalyticsEvent("banana_create_click").send(hostFragment())

        val displayItem = model.videoState.value?.displayItem
        // For an image template the feed is copied with indexInTemplate set to the item index,
        // clamped so that -1 becomes 0. Other types pass the feed unchanged. A null feed is logged
        // and the method stops.
        val item = if (displayItem != null && displayItem.feedType == FeedType.ImageTemplateFeed) {
            displayItem.feed?.copy(indexInTemplate = displayItem.index.coerceAtLeast(0))
        } else {
            displayItem?.feed
        } ?: run {
            Logger.e("VideoRightActionButtonViewDelegate") { "onBananaClick feed is null" }
            return
        }
        val feedNavigator: FeedNavigator = ServiceLocator.get()
        // requireActivity throws if the host is not attached to an activity.
        val activity = hostFragment().requireActivity()

        // 获取对应的eventModel
        val eventModel = hostFragment().findHostForFragment()?.eventModel as? EventModel
        // eventModel is null when no host is found or the host's eventModel is not an EventModel.
        feedNavigator.openBananaCreate(activity, item, CreateMode.IMAGE_REFERENCE, ActionKind.A2I, eventModel)
    }

    override fun hostFragment(): Fragment {
        // Prefers the bound LoadFragment. If neither field was initialized, reading
        // _dialogFragment throws.
        return if (this::_loadFragment.isInitialized) _loadFragment else _dialogFragment
    }

    override fun onShareClick() {

        // The coroutine is tied to the host's lifecycle, so it is cancelled if the host is
        // destroyed before the dialog opens.
        hostFragment().lifecycleScope.launch {
            // 上报分享事件并打开弹窗
            AnalyticsEvent("share_click").send(hostFragment())

            val immutableShareEventParamsModel = ImmutableShareEventParamsModel(
                feedId = model.videoState.value?.feedId ?: "",
                stateType = if (model.ownVideoLive.value == true) "personal" else "visitor",
            )

            val shareDialogService: ShareService = ServiceLocator.get()

            /**
             * 获取分享卡片类型
             */
            val shareCardType: String = when (model.videoState.value?.cardType) {
                // Video and template feeds map to "video" and image feeds to ShareImage.TYPE.
                // Every other type, and a null state, falls to ShareUrl.TYPE.
                FeedType.VideoFeed, FeedType.TemplateFeed -> "video"
                FeedType.ImageFeed -> ShareImage.TYPE
                else -> ShareUrl.TYPE
            }

            // Passing this delegate gives the dialog access to the generate*Content methods below.
            shareDialogService.createShareDialog(
                false,
                this@VideoRightActionDelegate,
                immutableShareEventParamsModel,
                shareCardType
            ).let { dialog ->
                val shareService: ShareService = ServiceLocator.get()
                shareService.show(dialog, hostFragment().childFragmentManager, immutableShareEventParamsModel)
            }
        }
    }


    /**
     * An empty feedId is sent when the state is null. The id comes together with the model's
     * entranceScene.
     */
    private suspend fun fetchShareId(): String {
        val shareIdProvider = ServiceLocator.get(ShareService::class.java)
        return shareIdProvider.fetchShareId(
            model.videoState.value?.feedId ?: "",
            model.entranceScene,
        )
    }

    /**
     * result is called once, after the share id is fetched. If the scope is cancelled first, it is
     * never called.
     */
    override fun generateUrlContent(result: (ShareUrl.Content) -> Unit) {
        hostFragment().lifecycleScope.launch {
            val shareId = fetchShareId()
            // The title depends on whether the viewer owns the video.
            val title = if (model.ownVideoLive.value == true) {
                getStringRes(R.string.share_url_title_personal)
            } else {
                getStringRes(R.string.share_url_title_visitor)
            }
            // A null or empty prompt is replaced by the default description.
            val description = model.videoState.value?.displayItem?.feed?.getPrompt()
                ?.takeIf { it.isNotEmpty() }
                ?: getStringRes(R.string.share_url_default_description)
            // The cover URL may be null and is passed on unchanged.
            val coverUrl = model.videoState.value?.displayItem?.coverUrl()
            result(ShareUrl.Content(shareId, title, description, coverUrl, shareId))
        }
    }

    override fun generateImageContent(result: (ShareImage.Content?) -> Unit) {
        hostFragment().lifecycleScope.launch {
            val item = model.videoState.value?.displayItem
            val imageUrl = item?.imageUrl()
            // A missing image URL makes the method report null instead of sharing.
            if (imageUrl.isNullOrEmpty()) {
                result(null)
                return@launch
            }

            // A SoftReference may have been cleared by the garbage collector. A null get() then
            // falls through to a fresh download.
            val imageFile = ShareCache.imageFiles()[imageUrl]?.get()
                ?.also { Logger.d("DetailShare") { "get image file from cache $it" } }
                ?: withContext(AppDispatchers.io) {
                    // Glide's submit().get() blocks, so this runs on the io dispatcher. A null
                    // result from this block leads to result(null) below.
                    safeRun {
                        val requestManager = Glide.with(hostFragment())
                        val target = requestManager
                            .asBitmap()
                            .load(imageUrl)
                            .submit()
                        try {
                            target.get().saveBitmap()
                        } finally {
                            // The finally block releases the Glide target even when get or
                            // saveBitmap throws.
                            requestManager.clear(target)
                        }
                    }
                }
            if (imageFile == null) {
                result(null)
                return@launch
            }

            // The file is stored again even on a cache hit, which refreshes the reference.
            ShareCache.imageFiles()[imageUrl] = SoftReference(imageFile)
            // The share id is fetched only after the file is ready.
            result(ShareImage.Content(imageFile, fetchShareId()))
        }
    }

    override fun generateVideoContent(result: (ShareVideo.Content?) -> Unit) {
        hostFragment().lifecycleScope.launch {
            val item = model.videoState.value?.displayItem
            val videoUrl = item?.let {
                // An empty playUrl falls back to a batch download lookup. Only a successful
                // response is used, and only the first download URL is taken.
                it.videoMedia()
                    .playUrl
                    .ifEmpty { null }
                    ?: VideoDownloadRepository.fetchBatch(listOf(it.id))
                        ?.takeIf { response -> response.isSuccess }
                        ?.data
                        ?.downloads
                        ?.map { download -> download.url }
                        ?.firstOrNull()
            }

            if (videoUrl.isNullOrEmpty()) {
                result(null)
                return@launch
            }

            // On a cache miss the URI is prepared through ShareService, and the first prepared URI
            // is used.
            val videoUri = ShareCache.videoUris()[videoUrl]?.get()
                ?.also { Logger.d("DetailShare") { "get video uri from cache $it" } }
                ?: ServiceLocator.get(ShareService::class.java)
                    .prepareVideoUris(
                        hostFragment(),
                        listOf(videoUrl),
                    )
                    .await()
                    .firstOrNull()
            // A null URI from either source ends the share with a null result.
            if (videoUri == null) {
                result(null)
                return@launch
            }

            ShareCache.videoUris()[videoUrl] = SoftReference(videoUri)
            result(ShareVideo.Content(videoUri, fetchShareId()))
        }
    }

    /**
     * Only forwards to the interface default and adds nothing.
     */
    override fun getShareEventParams(): MutableShareEventParamsModel {
        return super.getShareEventParams()
    }
}
