package deeplink.handler

import android.content.Context
import android.net.Uri
import service.ServiceLocator
import web.WebRouter

/**
 * The app's H5 links (host bizH5): the page entryPath of the bundle bundleName, in the web
 * container, with the title bar (title and colours) when showBack is 1.
 */
class BizH5Handler : UriHandler {
    override fun handleUri(context: Context, uri: Uri): Boolean {
        if (uri.host?.startsWith("bizH5") != true) return false
        ServiceLocator.get(WebRouter::class.java).openPage(
            context,
            uri.getQueryParameter("title").orEmpty(),
            uri.getQueryParameter("bundleName").orEmpty(),
            uri.getQueryParameter("entryPath").orEmpty(),
            0,
            uri.getQueryParameter("toolbarBgColor").orEmpty(),
            uri.getQueryParameter("toolbarTintColor").orEmpty(),
            uri.getQueryParameter("statusBarTextType").orEmpty(),
            showTitleBar = uri.getQueryParameter("showBack") == "1",
        )
        return true
    }
}
