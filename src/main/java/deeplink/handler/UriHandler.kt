package deeplink.handler

import android.content.Context
import android.net.Uri

/**
 * One kind of deep link: answers true when it took the link (and then finishes the route page
 * itself when it showed loading), false to let the next handler try.
 */
interface UriHandler {
    fun handleUri(context: Context, uri: Uri): Boolean
}
