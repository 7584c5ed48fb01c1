package com.pelneren.moss.business.router.impl.route

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.home.HomeNavigator
import com.pelneren.moss.common.ui.activity.BaseActivity
import deeplink.handler.CreateHandler
import deeplink.handler.BizH5Handler
import deeplink.handler.PayHandler
import deeplink.handler.SettingHandler
import deeplink.handler.SpecialOfferHandler
import deeplink.handler.TemplateCardHandler
import deeplink.handler.UriHandler
import login.LoginHost
import login.LoginHostImpl
import routing.RouteNavigator
import service.ServiceLocator

/**
 * Takes a route url (a deep link's data, a push click's url extra, or none for a plain launch).
 * A tapped push notification ([createIntent]) goes to the router first, which reports the click
 * and comes back here with its url. The first handler that takes the url opens its page; a
 * handler that shows loading finishes this page itself, otherwise it finishes at once. A url no
 * handler takes, and a plain launch, open the home screen.
 */
class RouteActivity : BaseActivity(), LoginHost by LoginHostImpl() {

    private var loadingShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.hasExtra(EXTRA_DEEP_LINK)) {
            ServiceLocator.get(RouteNavigator::class.java).handlePushIntent(this, intent)
            finish()
            return
        }
        val url = intent.data ?: intent.getStringExtra(EXTRA_URL)?.takeIf { it.isNotEmpty() }?.let(Uri::parse)
        if (url != null && handlers.any { it.handleUri(this, url) }) {
            if (!loadingShown) finish()
            return
        }
        ServiceLocator.get(HomeNavigator::class.java).launchHome(this)
        finish()
    }

    /** Shows a spinner while a handler works; the handler finishes the page when done. */
    fun showLoading() {
        if (loadingShown) return
        loadingShown = true
        setContentView(FrameLayout(this).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
        })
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

        /** The deep-link handlers, asked in turn. */
        val handlers: List<UriHandler> = listOf(PayHandler(), SettingHandler(), SpecialOfferHandler(), TemplateCardHandler(), CreateHandler(), ComposeRouteHandler(), BizH5Handler())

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
