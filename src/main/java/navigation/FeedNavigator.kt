package navigation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import callbacks.TripleCallback
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.api.bean.NativeMedia
import com.pelneren.moss.business.creator.api.bean.SelectImageParam
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.model.event.EventModel
import creation.CreatorNavigator
import creatorapi.CreatorHelper
import feed.ActionKind
import feed.BusRegistration
import feed.CreateMode
import feed.CreateScene
import kit.ImageSelectResult
import picker.PickedMedia
import result.LoadResult
import upload.UploadInfo

/**
 * The creator service: new creations, the creation page (new or copying a work), the image
 * picker, the media panel and the image preview. Other areas call it under the names they know
 * it by; each of those is one of the creator's own calls.
 */
interface FeedNavigator {
    fun createNavigator(fragment: Fragment): CreatorNavigator

    fun createNavigator(activity: FragmentActivity): CreatorNavigator

    fun helper(): CreatorHelper

    fun selectImage(
        param: SelectImageParam,
        activity: FragmentActivity,
        eventModel: EventModel?,
        callback: ((LoadResult<List<NativeMedia>>) -> Unit)?
    )

    fun preloadWebView()

    fun openSelectCreateType(context: Context, eventModel: EventModel?)

    fun openCreatePageByFeed(
        activity: FragmentActivity,
        feed: Feed,
        createScene: CreateScene,
        source: ActionKind?,
        eventModel: EventModel?,
        success: (() -> Unit)?
    )

    fun openCreatePage(activity: FragmentActivity, createParam: CreateInitParam, eventModel: EventModel?, success: (() -> Unit)?)

    fun startNewCreateProcess(createType: ActionKind, activity: FragmentActivity, eventModel: EventModel?, callback: (() -> Unit)?)

    fun showSelectMediaPanel(
        fm: FragmentManager,
        param: SelectMediaPanelParam,
        callback: TripleCallback<List<UploadInfo>, List<UploadInfo>, List<UploadInfo>, Unit>
    )

    fun openImagePreview(context: Context, startIndex: Int, medias: List<NativeMedia>, option: SelectImageParam)

    /** The media panel, answering (images, uploaded videos, every pick). */
    fun showMediaPanel(fm: FragmentManager, param: SelectMediaPanelParam, callback: (List<*>, Any?, List<PickedMedia>) -> Unit)

    fun openMediaPanel(
        fragmentManager: FragmentManager,
        panelParam: SelectMediaPanelParam,
        callback: (List<*>, Any?, List<PickedMedia>) -> Unit
    )

    fun showImagePicker(param: SelectImageParam, activity: FragmentActivity, eventModel: EventModel, callback: (ImageSelectResult) -> Unit)

    /** Keeps [fragment] as a page of the service until it is destroyed or unregistered. */
    fun register(fragment: Fragment): BusRegistration

    /** A new creation of [kind] from a function entry. */
    fun openFunction(kind: ActionKind, activity: Activity, eventModel: EventModel)

    /** The creation page copying [feed] ("reuse"). */
    fun startCreation(activity: Activity, feed: Feed, eventModel: EventModel?)

    /** Opens the creator on [feed] ("reuse create"). */
    fun openFeed(activity: Activity, feed: Feed, eventModel: EventModel? = null)

    /** Opens the creator on [feed] for [scene] and [kind] ("use as"). */
    fun openFeed(activity: Activity, feed: Feed, scene: CreateScene, kind: ActionKind, eventModel: EventModel? = null)

    /** Opens the image creator with [feed]'s image as a reference. */
    fun openBananaCreate(activity: Activity, feed: Feed, mode: CreateMode, kind: ActionKind, eventModel: EventModel?)

    fun createFeed(activity: FragmentActivity, createParam: CreateInitParam, eventModel: EventModel?)

    /** Told once the home page is on screen. */
    fun onHomeShown()

    /** The creation state the home follows. */
    fun controller(): FeedController
}

/** Reloads the creation state (e.g. after a work was started). */
interface FeedController {
    fun refresh()
}
