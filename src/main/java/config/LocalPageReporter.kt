package config

import analytics.AnalyticsEvent
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** Reports a page view by the page's name; by default as the analytics event "page_view". */
val LocalPageReporter: ProvidableCompositionLocal<(String) -> Unit> = staticCompositionLocalOf {
    { page -> AnalyticsEvent("page_view", mapOf("page" to page)).send() }
}
