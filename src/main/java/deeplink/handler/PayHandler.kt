/*
 * Routes "pay" deep links to credit purchase or subscription screens, signing the user in first
 * when needed. handleUri checks the host and then calls jumpPage, either right away or after a
 * successful sign-in. jumpPage picks a screen from the URI path and from the wallet service's
 * subscription state. Each branch shows the route activity's loading state, launches a coroutine
 * on that activity's lifecycle scope, and finishes the route activity once the page opens or its
 * callback runs.
 */
package deeplink.handler

import account.UserSession
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.business.router.impl.route.RouteActivity
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.common.model.event.wallet.SubscribeEventModel
import com.pelneren.moss.common.ui.context.LoginConfig
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import service.ServiceLocator
import walletapi.EnvConfig
import permission.findHostForActivity
import permission.requireLogin
import tracker.ActivityTracker

internal class PayHandler: UriHandler {

    override fun handleUri(
        context: Context,
        uri: Uri
    ): Boolean {
        // Any other host returns false, so the URI is reported as not handled.
        if (uri.host != "pay") return false
        if (UserSession.isLoggedIn()) {
            jumpPage(context, uri)
        } else {
            (context as RouteActivity).showLoading()
            (context as BaseActivity).requireLogin(LoginConfig("push")) {
                // After a sign-in the page jumpPage opens finishes the route activity; a declined
                // sign-in finishes it here.
                if (it) {
                    jumpPage(context, uri)
                } else {
                    context.finish()
                }
            }
        }
        // true is returned as soon as the host matches, before sign-in or any page has finished.
        return true
    }

    fun jumpPage(context: Context, uri: Uri) {
        if (uri.path?.contains("/purchase_credits") == true) {

            // With no FragmentActivity on top, this returns from jumpPage altogether, so the
            // subscribe branches below are skipped as well.
            val fragmentManager = (ActivityTracker.currentActivity() as? FragmentActivity)?.supportFragmentManager ?: return
            (context as RouteActivity).showLoading()
            context.lifecycleScope.launch(AppDispatchers.main()) {
                // Falls back to "" when there is no current activity or it has no host page.
                val currentPage = ActivityTracker.currentActivity()?.findHostForActivity()?.pageName ?: ""
                val envConfig = ServiceLocator.get(EnvConfig::class.java)
                // A subscribed user gets the subscribe activity. Anyone else gets the recharge
                // dialog, including when no subscription info is available.
                if (envConfig.getSubscribeInfo()?.isSubscribed == true) {
                    ServiceLocator.get(EnvConfig::class.java).openSubscribeActivity(context, SubscribeParam(model = SubscribeEventModel(currentPage, "deep_link_purchase_credits")), null)
                } else {
                    ServiceLocator.get(EnvConfig::class.java).openRechargeDialog(fragmentManager)
                }

                context.finish()
            }
        }
        // The second condition matches whatever the path is. An unsubscribed state sends a
        // "/subscribe" URI here instead of to the branch below, while a null state value does not
        // match.
        if (uri.path?.contains("/subscribe_all") == true ||
            ServiceLocator.get(EnvConfig::class.java).getSubscribeInfoState().value?.isSubscribed == false
        ) {
            (context as RouteActivity).showLoading()
            context.lifecycleScope.launch(AppDispatchers.main()) {
                // Missing or non-numeric values become -1, e.g. privilegeType=abc gives -1.
                val privilegeType = uri.getQueryParameter("privilegeType")?.toIntOrNull() ?: -1
                val periodType = uri.getQueryParameter("periodType")?.toIntOrNull() ?: -1
                // Only the value 1 turns frequency control on; 0, 2 or a missing parameter leave
                // it off.
                val frequencyControl = uri.getQueryParameter("frequencyControl")?.toIntOrNull() ?: 0
                ServiceLocator.get(EnvConfig::class.java).showRecommendSubscribePage(
                    context,
                    SubscribeParam(
                        model = SubscribeEventModel("router"),
                        privilegeType = privilegeType,
                        period = periodType,
                        frequencyControl = frequencyControl == 1
                    )
                ) {
                    // The route activity finishes only once the recommend page's callback runs.
                    context.finish()
                }
            }
        } else if (uri.path?.contains("/subscribe") == true) {
            (context as RouteActivity).showLoading()
            context.lifecycleScope.launch(AppDispatchers.main()) {
                val privilegeType = uri.getQueryParameter("privilegeType")?.toIntOrNull() ?: -1
                val periodType = uri.getQueryParameter("periodType")?.toIntOrNull() ?: -1
                val frequencyControl = uri.getQueryParameter("frequencyControl")?.toIntOrNull() ?: 0
                // Unlike the branch above, this one also forwards entrySource, which defaults to
                // "".
                val entrySource = uri.getQueryParameter("entrySource") ?: ""
                ServiceLocator.get(EnvConfig::class.java).openSubscribeActivity(
                    context,
                    SubscribeParam(
                        model = SubscribeEventModel("router", "deep_link_subscribe"),
                        privilegeType = privilegeType,
                        period = periodType,
                        frequencyControl = frequencyControl == 1,
                        entrySource = entrySource
                    ),
                    block = {
                        context.finish()
                    }
                )
            }
        }
    }
}
