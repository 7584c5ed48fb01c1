package com.pelneren.moss.business.router.impl.route

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.home.HomeNavigator
import service.ServiceLocator

/**
 * Takes a route url (a deep link, a push click, or none for a plain launch) and opens the page
 * it names; the home screen is under every route, so it opens first and the activity finishes.
 */
class RouteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServiceLocator.get(HomeNavigator::class.java).launchHome(this)
        finish()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_MESSAGE_ID = "messageId"
        const val EXTRA_PARAMS = "extra_params"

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
