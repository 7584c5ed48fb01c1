package app.base

/**
 * Reports events and exceptions of the multiplatform service.
 */
interface EventSender {
    fun logEvent(event: String, params: Map<String, Any?>, sync: Boolean)
    fun logException(tr: Throwable, map: Map<String, Any?>?)
}
