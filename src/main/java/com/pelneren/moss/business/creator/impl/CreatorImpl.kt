/*
 * Routes every creation entry point to the video creation page and handles the media and image
 * pickers around it. The public entry points narrow into openCreatePageByFeed, openCreatePage or
 * startNewCreateProcess. These find a login host, wait for the login check, and for a fresh
 * creation suspend on a draft dialog through queryDraft. Each path makes a CreateTimeline with
 * createCreateController and ends in openCreatePageInternal, which starts VideoCreateActivity with
 * the timeline id or releases the timeline if it cannot. The picker wrappers turn panel and
 * selector results into the shapes callers expect, and register keeps fragments in the shared
 * pages set.
 */
package com.pelneren.moss.business.creator.impl

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import appcontext.AppContextHolder
import callbacks.TripleCallback
import service.BindService
import service.ServiceLocator
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateActivity
import com.pelneren.moss.business.creator.impl.preview.ui.CreatorImagePreviewActivity
import com.pelneren.moss.business.creator.impl.select.SelectCreateTypeActivity
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.ui.activity.ContainerActivity
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment
import com.pelneren.moss.common.ui.dialog.BaseDialogFragment.Action
import com.pelneren.moss.common.util.findFragmentActivity
import com.pelneren.moss.common.util.isActivityAlive
import com.pelneren.moss.common.util.resString
import feed.ActionKind
import creation.CreatorNavigator
import feed.CreateScene
import feed.createInitParam
import navigation.FeedController
import navigation.FeedNavigator
import org.greenrobot.eventbus.EventBus
import refresh.CreateListEvent
import creatorapi.CreatorHelper
import creatorimpl.CreatorHelperImpl
import dispatchers.ioDispatcher
import dispatchers.mainDispatcher
import draft.DraftManager
import imageselect.ImageSelector
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.LogCategory
import logging.Logger
import login.LoginHost
import navigator.ActivityNavigatorImpl
import navigator.FragmentNavigatorImpl
import pagehost.pageNameOf
import pagehost.requireLogin
import app.selectmedia.SelectMediaPanelFragment
import result.LoadResult
import timeline.CreateTimeline
import timeline.CreateTimelineManager
import timeline.releaseTimeline
import analytics.AnalyticsEvent
import timeline.TimelineEvent
import upload.UploadInfo
import feed.BusRegistration
import feed.CreateMode
import kit.ImageSelectResult
import picker.PickedMedia
import webservice.IWebViewService
import webview.WebViewLogger

@BindService(FeedNavigator::class)
class CreatorImpl : FeedNavigator {

    companion object {
        /**
         * logTag prefixes the Logger calls in this class; webViewTag is the label handed to
         * WebViewLogger when preloading.
         */
        const val logTag = "CreatorImpl"
        const val webViewTag = "CreatorWebView"
    }

    /**
     * Prefers the content fragment of a ContainerActivity when that fragment is a LoginHost,
     * otherwise the activity itself if it is one. A null result makes every caller give up before
     * asking for login.
     */
    private fun resolveCreatorHost(context: Context): LoginHost? {
        return (findFragmentActivity(context) as? ContainerActivity<*>)?.contentFragment as? LoginHost
            ?: findFragmentActivity(context) as? LoginHost
    }


    override fun createNavigator(fragment: Fragment): CreatorNavigator = FragmentNavigatorImpl(
        fragment
    )

    override fun createNavigator(activity: FragmentActivity): CreatorNavigator {
        return ActivityNavigatorImpl(
            activity
        )
    }

    override fun helper(): CreatorHelper = CreatorHelperImpl

    override fun selectImage(
        param: SelectImageParam,
        activity: FragmentActivity,
        eventModel: EventModel?,
        callback: ((LoadResult<List<NativeMedia>>) -> Unit)?
    ) {
        // The coroutine runs on the activity's lifecycleScope on the main dispatcher. If the
        // activity is no longer alive when it runs, selection is skipped and the callback is never
        // called.
        activity.lifecycleScope.launch(context = mainDispatcher()) {
            if (isActivityAlive(activity).not()) {
                return@launch
            }

            Logger.info(LogCategory.Default, logTag) {
                "selectImage param:$param"
            }
            ImageSelector.select(param, activity, eventModel, callback)
        }
    }

    override fun preloadWebView() {
        // The factory builds the WebView from the application context held by AppContextHolder, so
        // the preloaded view does not keep an activity.
        WebViewLogger.preload(webViewTag) {
            ServiceLocator.get(IWebViewService::class.java)
                .createWebView(AppContextHolder.instance().context)
        }
    }

    /**
     * Open select create type page
     */
    override fun openSelectCreateType(context: Context, eventModel: EventModel?) {
        SelectCreateTypeActivity.start(context, eventModel)
    }

    /**
     * Open create page initialized from the given feed
     */
    override fun openCreatePageByFeed(
        activity: FragmentActivity,
        feed: Feed,
        createScene: CreateScene,
        source: ActionKind?,
        eventModel: EventModel?,
        success: (() -> Unit)?
    ) {
        // A non-null source replaces the feed's create type. For example, source X yields
        // param.copy(createType = X), while null keeps the type that createInitParam derived from
        // the feed.
        val param = feed.createInitParam(createScene)
        openCreatePage(
            activity, source?.let { param.copy(createType = source) }
                ?: param, eventModel, success
        )
    }

    override fun openCreatePage(
        activity: FragmentActivity,
        createParam: CreateInitParam,
        eventModel: EventModel?,
        success: (() -> Unit)?
    ) {
        // A null scene means a blank creation, which goes through the draft and login flow.
        // SAME_STYLE first checks the feed's permission, and any other scene opens the page
        // directly.
        when (createParam.createScene) {
            null -> {
                startNewCreateProcess(createParam.createType, activity, eventModel, success)
            }

            CreateScene.SAME_STYLE -> {
                // Only an explicit false blocks the request; a null feed or null permissionInfo
                // lets it through. success is still invoked so the caller is released even though
                // nothing opens.
                if (createParam.feed?.permissionInfo?.allowSameStyle == false) {
                    Logger.error(LogCategory.Default, logTag) {
                        "invalid videoAssetBean createType: ${createParam.feed}"
                    }
                    success?.invoke()
                    return
                } else {
                    // The timeline is created before the login check; openCreatePageInternal
                    // releases it if the page cannot be started.
                    openCreatePageInternal(
                        activity,
                        createParam,
                        createController = createCreateController(activity, createParam.createType),
                        eventModel,
                        success
                    )
                }
            }

            else -> {
                openCreatePageInternal(
                    activity,
                    createParam,
                    createController = createCreateController(activity, createParam.createType),
                    eventModel,
                    success
                )
            }
        }
    }


    override fun startNewCreateProcess(
        createType: ActionKind,
        activity: FragmentActivity,
        eventModel: EventModel?,
        callback: (() -> Unit)?
    ) {
        // Without a login host the callback fires at once and nothing else happens.
        val target = resolveCreatorHost(activity)
        if (target == null) {
            callback?.invoke()
            return
        }
        // The entrance from the event model is passed to the login request; openCreatePageInternal
        // calls requireLogin without it.
        val entranceId = eventModel?.entrance
        requireLogin(target, entrance = entranceId) { isLogin ->
            if (!isLogin) {
                Logger.info(LogCategory.Default, logTag) {
                    "user not login"
                }
                callback?.invoke()
                return@requireLogin
            }
            // The draft lookup suspends on a dialog, so it runs in the activity's lifecycleScope
            // and stops if that scope is cancelled.
            activity.lifecycleScope.launch(context = mainDispatcher()) {
                // needEnter is false only when the draft dialog ended with an action other than
                // confirm or cancel.
                val (needEnter, draft) = queryDraft(createType, activity, eventModel)
                if (!needEnter) {
                    Logger.info(LogCategory.Default, logTag) {
                        "user cancel create process"
                    }
                    callback?.invoke()
                    return@launch
                }
                // The callback fires before the page opens and is not passed to
                // openCreatePageInternal, so it is called even if the later host or login check
                // stops the page.
                callback?.invoke()

                val createPanelController =
                    createCreateController(activity, createType)

                openCreatePageInternal(
                    activity,
                    draft ?: CreateInitParam.of(createType),
                    createPanelController,
                    eventModel
                )
            }.invokeOnCompletion { cause ->
                // A cancelled launch (for example the activity destroyed while the draft dialog
                // is showing) still releases the caller.
                if (cause is CancellationException) {
                    callback?.invoke()
                }
            }
        }
    }

    override fun showSelectMediaPanel(
        fm: FragmentManager,
        param: SelectMediaPanelParam,
        callback: TripleCallback<List<UploadInfo>, List<UploadInfo>, List<UploadInfo>, Unit>
    ) {
        // Images and videos are each turned into UploadInfo, and an entry whose path and url are
        // both null is dropped. For example, [(path a, url null), (null, null)] becomes one
        // UploadInfo(a, null). The third list from the panel is passed through untouched.
        SelectMediaPanelFragment.show(fm, param) { selectedImages, selectedVideos, selectVideoResults ->
            val selectImages = mutableListOf<UploadInfo>()
            selectedImages.forEach {
                val uploadInfo =
                    if (it.path != null || it.url != null) {
                        UploadInfo(it.path, it.url)
                    } else {
                        null
                    }
                uploadInfo?.let { it1 -> selectImages.add(it1) }
            }

            val selectVideos = mutableListOf<UploadInfo>()
            selectedVideos.forEach {
                val uploadInfo =
                    if (it.path != null || it.url != null) {
                        UploadInfo(it.path, it.url)
                    } else {
                        null
                    }
                uploadInfo?.let { it1 -> selectVideos.add(it1) }
            }
            callback.onResult(
                selectImages,
                selectVideos,
                selectVideoResults
            )
        }
    }

    override fun openImagePreview(
        context: Context,
        startIndex: Int,
        medias: List<NativeMedia>,
        option: SelectImageParam
    ) {
        CreatorImagePreviewActivity.start(context, startIndex, medias, option)
    }


    private fun createCreateController(
        activity: FragmentActivity,
        createType: ActionKind
    ): CreateTimeline {
        // Each entry point gets a new timeline with the current page name and a CREATE_ENTRY_CLICK
        // event for the type. The caller owns the timeline and must release it if the page is not
        // opened.
        val createPanelController = CreateTimelineManager.newTimeline()
        createPanelController.setPageName(pageNameOf(activity))
        createPanelController.addEvent(
            TimelineEvent.CREATE_ENTRY_CLICK,
            createType
        )
        return createPanelController
    }

    private suspend fun queryDraft(
        createType: ActionKind,
        activity: FragmentActivity,
        eventModel: EventModel?
    ): Pair<Boolean, CreateInitParam?> {
        // The draft is read on the IO dispatcher, and a draft whose createType differs from the
        // requested one is ignored. No usable draft returns (true, null): enter with fresh
        // parameters and show no dialog.
        val draftParams = withContext(ioDispatcher()) {
            DraftManager.queryDraft(createType)
                ?.takeIf { it.createType == createType }
        } ?: return true to null

        // The coroutine waits here until a dialog button reports an action. The isActive check
        // skips the resume once the coroutine has been cancelled or already resumed.
        val action = suspendCancellableCoroutine<Action> { continuation ->
            showDraftDialog(activity.supportFragmentManager) { result ->
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        }
        // Confirm and cancel both clear the stored draft, so the dialog does not appear again for
        // this type. Confirm reuses the draft's parameters and cancel starts fresh; any other
        // action aborts entry.
        return when (action) {
            Action.CONFIRM -> {
                DraftManager.clearDraft(createType)
                true to draftParams
            }

            Action.CANCEL -> {
                DraftManager.clearDraft(createType)
                true to null
            }

            else -> false to null
        }
    }

    // 继续创作 弹窗
    private fun showDraftDialog(manager: FragmentManager, callback: (Action) -> Unit) {
        // The dialog is cancelable, and every button result goes through onDraftAction before
        // reaching the caller.
        BaseDialogFragment.show(
            dialogManager = manager,
            title = resString(R.string.creator_draft_title),
            content = resString(R.string.creator_draft_content),
            confirmButtonText = resString(R.string.creator_draft_confirm),
            cancelButtonText = resString(R.string.creator_draft_cancel),
            cancelable = true,
            buttonCallback = { action -> onDraftAction(callback, action) },
        )

        // A view event is sent each time the dialog is shown, always with the fixed page value
        // video_home_page.
        AnalyticsEvent(
            name = "continue_create_popup_view",
            params = mapOf(
                "page" to "video_home_page"
            )
        ).send(null)
    }

    private fun onDraftAction(callback: (Action) -> Unit, action: Action) {
        Logger.debug("showDraftTip") {
            "onActionCallback :$action"
        }
        // clk_type is 1 for confirm and 2 for every other action, including ones that are not a
        // cancel.
        AnalyticsEvent(
            name = "continue_create_popup_click",
            params = mapOf(
                "page" to "video_home_page",
                "clk_type" to if (action == Action.CONFIRM) 1 else 2,
            )
        ).send(null)

        // The caller hears the action only after the click event has been sent.
        callback.invoke(action)
    }

    private fun openCreatePageInternal(
        activity: FragmentActivity,
        param: CreateInitParam,
        createController: CreateTimeline,
        eventModel: EventModel?,
        success: (() -> Unit)? = null
    ) {
        Logger.info(LogCategory.Default, logTag) {
            "openCreatePageInternal param:$param timelineId:${createController.timelineId}"
        }
        // On each early exit the timeline made by the caller is released, because the page that
        // would use it never starts.
        val target = resolveCreatorHost(activity)
        if (target == null) {
            releaseTimeline(createController)
            return
        }
        requireLogin(target) { isLogin ->
            if (!isLogin) {
                Logger.info(LogCategory.Default, logTag) {
                    "user not login"
                }
                releaseTimeline(createController)
                return@requireLogin
            }

            // The timeline id is copied into the parameters so the creation page continues the
            // same timeline that recorded the entry click.
            VideoCreateActivity.start(
                activity,
                param.copy(timelineId = createController.timelineId), eventModel
            )
            // success fires only after VideoCreateActivity.start has been called; a failed login
            // leaves it uncalled.
            success?.invoke()
        }
    }

    // The same service under the names other areas call it by.

    override fun showMediaPanel(
        fm: FragmentManager,
        param: SelectMediaPanelParam,
        callback: (List<*>, Any?, List<PickedMedia>) -> Unit
    ) {
        // The callback receives the image list, then the pass-through third list, then images
        // followed by videos as PickedMedia. For example, two images and one video give three
        // PickedMedia with the images first.
        showSelectMediaPanel(fm, param) { images, videos, uploads ->
            callback(images, uploads, (images + videos).map { PickedMedia(url = it.url, path = it.path) })
        }
    }

    /**
     * This delegates unchanged to showMediaPanel.
     */
    override fun openMediaPanel(
        fragmentManager: FragmentManager,
        panelParam: SelectMediaPanelParam,
        callback: (List<*>, Any?, List<PickedMedia>) -> Unit
    ) = showMediaPanel(fragmentManager, panelParam, callback)

    /**
     * A LoadResult.Success becomes ImageSelectResult(true, data); any other result becomes
     * ImageSelectResult(false) with no data.
     */
    override fun showImagePicker(
        param: SelectImageParam,
        activity: FragmentActivity,
        eventModel: EventModel,
        callback: (ImageSelectResult) -> Unit
    ) = selectImage(param, activity, eventModel) { result ->
        callback(if (result is LoadResult.Success) ImageSelectResult(true, result.data) else ImageSelectResult(false))
    }

    /** Keeps [fragment] as a page of the service until it is destroyed or unregistered. */
    override fun register(fragment: Fragment): BusRegistration {
        // Because pages is a set, registering the same fragment twice keeps one entry, and the
        // first removal drops it for both registrations.
        pages.add(fragment)
        val observer = object : DefaultLifecycleObserver {
            // The fragment is removed automatically on destroy, so a page that is never
            // unregistered does not stay in the set.
            override fun onDestroy(owner: LifecycleOwner) {
                pages.remove(fragment)
            }
        }
        fragment.lifecycle.addObserver(observer)
        // Unregistering removes the fragment and detaches the observer, so a later destroy does
        // not touch the set again.
        return BusRegistration {
            pages.remove(fragment)
            fragment.lifecycle.removeObserver(observer)
        }
    }

    override fun openFunction(kind: ActionKind, activity: Activity, eventModel: EventModel) {
        // An activity that is not a FragmentActivity is ignored silently, with no callback to
        // notify.
        startNewCreateProcess(kind, activity as? FragmentActivity ?: return, eventModel, null)
    }

    override fun startCreation(activity: Activity, feed: Feed, eventModel: EventModel?) {
        // The creation always uses the SAME_STYLE scene and keeps the feed's own create type,
        // since no source is given.
        openCreatePageByFeed(activity as? FragmentActivity ?: return, feed, CreateScene.SAME_STYLE, null, eventModel, null)
    }

    override fun openFeed(activity: Activity, feed: Feed, eventModel: EventModel?) =
        startCreation(activity, feed, eventModel)

    /**
     * Unlike startCreation, the caller chooses the scene, and kind overrides the feed's create
     * type.
     */
    override fun openFeed(activity: Activity, feed: Feed, scene: CreateScene, kind: ActionKind, eventModel: EventModel?) {
        openCreatePageByFeed(activity as? FragmentActivity ?: return, feed, scene, kind, eventModel, null)
    }

    /** The work's image goes in as the input of a creation of [kind] ([mode] names how it is used). */
    override fun openBananaCreate(activity: Activity, feed: Feed, mode: CreateMode, kind: ActionKind, eventModel: EventModel?) =
        openFeed(activity, feed, CreateScene.VIDEO_IT, kind, eventModel)

    /**
     * No success callback is given, so nothing reports when the page opens or is refused.
     */
    override fun createFeed(activity: FragmentActivity, createParam: CreateInitParam, eventModel: EventModel?) =
        openCreatePage(activity, createParam, eventModel, null)

    /** The creation page's WebView is made ahead while the home shows. */
    override fun onHomeShown() = preloadWebView()

    /** Refreshing asks the lists of creations to reload. */
    override fun controller(): FeedController = object : FeedController {
        // This posts CreateListEvent(true) on the default EventBus; subscribers to that event do
        // the actual reload.
        override fun refresh() {
            EventBus.getDefault().post(CreateListEvent(true))
        }
    }

    /**
     * Holds the fragments added through register. Property initializers run at construction, so
     * the set exists before any method uses it.
     */
    private val pages = mutableSetOf<Fragment>()
}
