package com.pelneren.moss.business.router.impl.route

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.home.HomeNavigator
import service.ServiceLocator

/**
 * Takes a route url (a deep link, a push click, or none for a plain launch) and finishes. A
 * `scheme://compose?openUrl=<route>` url opens that route's Compose screen (ComposeActivity);
 * any other opens the home screen. Other urls' own pages are not opened yet: the deep-link
 * handlers (deeplink/handler) are out of the build.
 */
class RouteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)?.let(Uri::parse)
        val composeRoute = url?.takeIf { it.host == COMPOSE_HOST }?.getQueryParameter("openUrl")
        if (composeRoute != null) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(composeRoute), this, ComposeActivity::class.java))
        } else {
            ServiceLocator.get(HomeNavigator::class.java).launchHome(this)
        }
        finish()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_PARAMS = "extra_params"
        private const val COMPOSE_HOST = "compose"

        fun open(context: Context?, url: String) {
            context ?: return
            context.startActivity(intent(context, url, null, null))
        }

        fun intent(context: Context, url: String, messageId: String?, extraParams: String?): Intent =
            Intent(context, RouteActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                messageId?.let { putExtra(EXTRA_MESSAGE_ID, it) }
                extraParams?.let { putExtra(EXTRA_PARAMS, it) }
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }
}
