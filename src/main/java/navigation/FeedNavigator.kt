package navigation

import android.app.Activity
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.bean.video.Feed
import feed.ActionKind
import feed.CreateMode
import feed.CreateScene

/** The creator service as the feed uses it: opening a creation function and the home's state. */
interface FeedNavigator {
    /** Told once the home page is on screen. */
    fun onHomeShown()

    fun openFunction(kind: ActionKind, activity: Activity, eventModel: EventModel)

    /** The creation state the home follows. */
    fun controller(): FeedController

    /** Opens the creator on [feed] ("reuse create"). */
    fun openFeed(activity: Activity, feed: Feed, eventModel: EventModel? = null)

    /** Opens the creator on [feed] for [scene] and [kind] ("use as"). */
    fun openFeed(activity: Activity, feed: Feed, scene: CreateScene, kind: ActionKind, eventModel: EventModel? = null)

    /** Opens the image creator with [feed]'s image as a reference. */
    fun openBananaCreate(activity: Activity, feed: Feed, mode: CreateMode, kind: ActionKind, eventModel: EventModel?)
}

/** Reloads the creation state (e.g. after a work was started). */
interface FeedController {
    fun refresh()
}
