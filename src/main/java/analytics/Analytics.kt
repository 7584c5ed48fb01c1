package analytics

/** The search page's analytics: each tracked action is sent as it happens. */
object Analytics {
    fun track(event: String, value: String) {
        AnalyticsEvent("search_$event", mapOf("query" to value)).send()
    }

    /** Events are sent as tracked, so nothing waits here. */
    fun flush() {}
}
