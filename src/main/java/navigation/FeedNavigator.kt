package navigation

import android.app.Activity
import com.pelneren.moss.common.model.event.EventModel
import feed.ActionKind

/** The creator service as the feed uses it: opening a creation function and the home's state. */
interface FeedNavigator {
    /** Told once the home page is on screen. */
    fun onHomeShown()

    fun openFunction(kind: ActionKind, activity: Activity, eventModel: EventModel)

    /** The creation state the home follows. */
    fun controller(): FeedController
}

/** Reloads the creation state (e.g. after a work was started). */
interface FeedController {
    fun refresh()
}
