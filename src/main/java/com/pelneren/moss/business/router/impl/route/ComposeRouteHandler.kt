/*
 * Opens a compose deep link's route in ComposeActivity, passing the openUrl parameter on as the
 * new intent's data uri, which ComposeActivity reads as its route.
 */
package com.pelneren.moss.business.router.impl.route

import android.content.Context
import android.content.Intent
import android.net.Uri
import deeplink.handler.UriHandler

/** Takes `scheme://compose?openUrl=<route>` and opens that route's Compose screen (ComposeActivity). */
class ComposeRouteHandler : UriHandler {
    override fun handleUri(context: Context, uri: Uri): Boolean {
        if (uri.host != "compose") return false
        // A compose link without openUrl returns false, so the next handler in RouteActivity's
        // list is asked.
        val route = uri.getQueryParameter("openUrl") ?: return false
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(route), context, ComposeActivity::class.java))
        return true
    }
}
