package analytics

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import logging.Logger

/**
 * One analytics event: a name and its parameters, handed to the log when sent.
 */
class AnalyticsEvent(eventName: String, params: Map<String, Any?> = emptyMap()) {
    val name: String = eventName

    val params: MutableMap<String, Any?> = LinkedHashMap(params)

    fun put(key: String, value: Any?): AnalyticsEvent {
        params[key] = value
        return this
    }

    fun param(key: String, value: Any?): AnalyticsEvent = put(key, value)

    fun report() = send()

    fun send() {
        Logger.i("AnalyticsEvent") { "$name $params" }
    }

    /** Sends the event from a page, a view of it or an activity; the page adds nothing here. */
    fun send(fragment: Fragment) = send()

    fun send(view: View) = send()

    fun track(fragment: Fragment) = send()

    fun report(fragment: Fragment) = send()

    fun sendFromFragment(fragment: Fragment) = send()

    fun sendFromActivity(activity: Activity) = send()
}
