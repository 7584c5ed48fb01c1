package app.route

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import java.net.URLDecoder

/** The route a host hands to App: a url such as `scheme://search` or `scheme://onboarding?entry=setting`. */
class RouteInfo(val path: String?)

/** Fixed top and bottom padding in dp; with neither set, App pads by the system bars. */
class ScreenPadding(val top: Int? = null, val bottom: Int? = null)

class ScreenConfig(val route: RouteInfo? = null, val padding: ScreenPadding? = null)

/** A route's screen (the url's host) and its query parameters, decoded. */
class ParsedRoute(val screen: String, val params: Map<String, String>)

object RouteParser {
    /** Null when the url names no screen. A repeated parameter keeps its first value. */
    fun parse(path: String): ParsedRoute? {
        val rest = path.substringAfter("://")
        val screen = rest.substringBefore('?').substringBefore('/')
        if (screen.isBlank()) return null
        val query = if ('?' in rest) rest.substringAfter('?') else ""
        val params = LinkedHashMap<String, String>()
        query.split('&').filter { it.isNotEmpty() }.forEach {
            val key = decode(it.substringBefore('='))
            if (key !in params) params[key] = decode(it.substringAfter('=', ""))
        }
        return ParsedRoute(screen, params)
    }

    private fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")
}

/** Tells the host the text typed into a screen's query field. */
val LocalOnQueryChange: ProvidableCompositionLocal<(String) -> Unit> = staticCompositionLocalOf { {} }
