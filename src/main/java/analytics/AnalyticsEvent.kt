package analytics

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

    fun send() {
        Logger.i("AnalyticsEvent") { "$name $params" }
    }
}
