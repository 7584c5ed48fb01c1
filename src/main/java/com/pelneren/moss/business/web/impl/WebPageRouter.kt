package com.pelneren.moss.business.web.impl

import android.content.Context
import network.NetworkManager
import web.WebRouter

/**
 * Opens the app's web pages in the web container: the page [path] of a bundle lives under the
 * app's server.
 */
class WebPageRouter : WebRouter {
    override fun openPage(
        context: Context,
        title: String,
        appName: String,
        path: String,
        flags: Int,
        backgroundColor: String,
        titleColor: String,
        theme: String,
        showTitleBar: Boolean,
    ) {
        val url = NetworkManager.baseUrl().trimEnd('/') + "/" + path.trimStart('/')
        context.startActivity(WebContainerActivity.intent(context, url, title, showTitleBar, backgroundColor, titleColor))
    }
}
