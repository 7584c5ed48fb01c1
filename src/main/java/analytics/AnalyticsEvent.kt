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

    fun param(key: String, value: Any?): AnalyticsEvent = put(key, value)

    fun report() = send()

    fun send() {
        Logger.i("AnalyticsEvent") { "$name $params" }
    }
}
