package permission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.pelneren.moss.common.model.event.EventModel
import com.pelneren.moss.common.util.findFragmentManager
import com.pelneren.moss.common.util.fragment

/**
 * The escaped dollar keeps this a literal key, not a string template.
 */
const val EVENT_PARAMS_KEY = "\$inspo_event_params_model_key"

fun View.findHostForView(): EventHost<*>? {
    return fragment?.findHostForFragment()
}

/**
 * Returns the nearest host walking up from this fragment, itself included.
 */
fun Fragment.findHostForFragment(): EventHost<*>? {
    return if (this is EventHost<*>) {
        this
    } else {
        parentFragment?.findHostForFragment()
    }
}

/**
 * The activity is checked first, then fragments depth-first in manager order; the first match
 * wins.
 */
fun Activity.findHostForActivity(condition: (EventHost<*>.() -> Boolean)? = null): EventHost<*>? {
    if (this is EventHost<*> && (condition == null || condition())) {
        return this
    }
    return findFragmentManager()?.fragments?.firstNotNullOfOrNull {
        it.findHostInChildren(condition)
    }
}

fun Fragment.findHostInChildren(condition: (EventHost<*>.() -> Boolean)? = null): EventHost<*>? {
    return when {
        !isAdded -> null
        // A hidden host is skipped, yet its children are still searched.
        isVisible && this is EventHost<*> && (condition == null || condition()) -> {
            this
        }

        else -> {
            childFragmentManager.fragments.firstNotNullOfOrNull {
                it.findHostInChildren(condition)
            }
        }
    }
}

fun Intent.getEventModelFromIntent(): EventModel? {
    return getParcelableExtra(EVENT_PARAMS_KEY)
}

fun Intent.putEventModelIntoIntent(model: EventModel) {
    putExtra(EVENT_PARAMS_KEY, model)
}

fun Bundle.putEventModelIntoBundle(eventModel: EventModel?) {
    // A null model leaves any existing entry untouched.
    if (eventModel == null) return
    putParcelable(EVENT_PARAMS_KEY, eventModel)
}

/**
 * A page that names itself for analytics and holds the event model it was opened with, with the
 * parameters its events carry. [bindEventHost] takes the model from the fragment's arguments.
 */
interface EventHost<T> {
    val pageName: String

    val eventModel: T?

    val eventParams: Map<String, Any>
        get() = emptyMap()

    /** The page events sent under this host name as their source. */
    val pageSource: String?
        get() = pageName

    fun eventParams(): Map<String, Any> = eventParams

    fun Fragment.bindEventHost() {}

    companion object {
        /** The app's event bus, which pages post their events to. */
        fun instance(): org.greenrobot.eventbus.EventBus = org.greenrobot.eventbus.EventBus.getDefault()
    }
}
