package com.pelneren.moss.business.router.impl.route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.home.HomeNavigator
import routing.RouteNavigator
import service.ServiceLocator

/**
 * Takes a route url (a deep link, a push click, or none for a plain launch), opens the home
 * screen, which is under every route, and finishes. The url's own page is not opened yet: the
 * deep-link handlers (deeplink/handler) are out of the build. A tapped push notification
 * ([createIntent]) goes to the router first, which reports the click and comes back here with its
 * url.
 */
class RouteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra(EXTRA_DEEP_LINK)) {
            ServiceLocator.get(RouteNavigator::class.java).handlePushIntent(this, intent)
        } else {
            ServiceLocator.get(HomeNavigator::class.java).launchHome(this)
        }
        finish()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_PARAMS = "extra_params"
        const val EXTRA_DEEP_LINK = "deepLink"

        /** A push notification's tap: its link, the push message's id and its extra params. */
        fun createIntent(context: Context, url: String, messageId: String?, extraParams: String?): Intent =
            Intent(context, RouteActivity::class.java).apply {
                putExtra(EXTRA_DEEP_LINK, url)
                messageId?.let { putExtra(EXTRA_MESSAGE_ID, it) }
                extraParams?.let { putExtra(EXTRA_PARAMS, it) }
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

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
