package analytics

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.pelneren.moss.common.model.event.EventModel
import logging.Logger

/**
 * One analytics event: a name and its parameters, handed to the log when sent.
 */
class AnalyticsEvent(val name: String, params: Map<String, Any?> = emptyMap()) {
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

    /** Sent from a page's fragment, a view on it, or for a named page; the event is the same. */
    fun send(fragment: Fragment) = send()

    fun post(fragment: Fragment) = send()

    fun report(view: View) = send()

    fun track(pageName: String, eventModel: EventModel) = put("page_name", pageName).send()

    fun send(view: View) = send()

    fun track(fragment: Fragment) = send()

    fun report(fragment: Fragment) = send()

    fun sendFromFragment(fragment: Fragment) = send()

    fun sendFromActivity(activity: Activity) = send()
}
