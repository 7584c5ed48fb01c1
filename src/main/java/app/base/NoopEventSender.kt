/*
 * Event sender whose event and exception logging calls discard their arguments.
 */
package app.base

/**
 * EventSender that does nothing
 */
class NoopEventSender : EventSender {
    override fun logEvent(event: String, params: Map<String, Any?>, sync: Boolean) {}
    override fun logException(tr: Throwable, map: Map<String, Any?>?) {}
}
