/*
 * Implements RouteNavigator as a bound service that routes deep links and push-notification taps.
 * registerRelink records each deep link URL in an in-memory map and skips repeats. It routes the
 * link on the current activity or, if there is none, on the first activity created afterwards.
 * Routing sends an attribution event, then goes through ServiceLocator to openRoute, which opens
 * RouteActivity. handlePushIntent builds the link from intent extras, reports clicks that carry a
 * message id and starts RouteActivity. Attribution and push-permission calls are forwarded to
 * AttributionService and AppPushManager.
 */
package router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import appcontext.AppContextHolder
import com.pelneren.moss.business.router.impl.route.RouteActivity
import tracker.ActivityTracker
import logging.Logger
import app.push.init.AppPushManager
import app.push.init.AttributionService
import app.push.init.PrivacyDialog
import push.PushBean
import routing.DeepLinkData
import routing.RouteNavigator
import service.BindService
import service.ServiceLocator
import analytics.AnalyticsEvent

@BindService(RouteNavigator::class)
class RouterImpl : RouteNavigator {

    /**
     * Keyed by URL. Entries are never removed here, so each URL is routed at most once per
     * instance, and findRelink can still return it later.
     */
    private val deepLinks: MutableMap<String, DeepLinkData> = mutableMapOf()
    override fun registerRelink(relinkType: DeepLinkData,): Boolean {
        return try {
            Logger.debug(message = { "handleRelinkDeepLink url:${relinkType.url}" }, tag = "RouterImpl")
            // A repeated URL returns true without routing again.
            if (deepLinks.contains(relinkType.url)) {
                Logger.debug(message = { "handled same deepLink just now  url:${relinkType.url}" }, tag = "RouterImpl")
                return true
            }

            // The URL is stored before routing, so it still counts as seen even if routing below
            // throws.
            deepLinks[relinkType.url] = relinkType
            val activity = ActivityTracker.currentActivity()
            if (activity == null) {
                // No activity yet: route once the first one is created
                AppContextHolder.context().application().registerActivityLifecycleCallbacks(object :
                    Application.ActivityLifecycleCallbacks {
                    override fun onActivityCreated(
                        activity: Activity,
                        savedInstanceState: Bundle?
                    ) {
                        // Unregistering first makes only the first created activity trigger
                        // routing.
                        AppContextHolder.context().application().unregisterActivityLifecycleCallbacks(this)
                        routeDeepLink(activity, relinkType)
                    }
                    override fun onActivityStarted(activity: Activity) {}
                    override fun onActivityResumed(activity: Activity) {}
                    override fun onActivityPaused(activity: Activity) {}
                    override fun onActivityStopped(activity: Activity) {}
                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                    override fun onActivityDestroyed(activity: Activity) {}
                })
            } else {
                routeDeepLink(activity, relinkType)
            }
            true
        } catch (e: Exception) {
            Logger.error(message = { "handleRelinkDeepLink error:${e.message}" }, tag = "RouterImpl")
            false
        }
    }

    fun routeDeepLink(activity: Activity, deepLink: DeepLinkData) {
        AnalyticsEvent(
            "attribution_active_event", mapOf(
                "attribution_platform" to deepLink.attributionPlatform,
                "deferred_deep_link" to deepLink.url
            )
        ).send()

        val uri = Uri.parse(deepLink.url)
        // With only an else branch, every host, including a null one, goes to openRoute.
        when (uri.host) {
            else -> {
                // The call is looked up through ServiceLocator rather than this.openRoute, so
                // whichever implementation is bound for RouteNavigator handles it.
                ServiceLocator.getService(RouteNavigator::class.java).openRoute(activity, deepLink.url)
            }
        }
    }

    override fun openRoute(context: Context?, schema: String) {
        RouteActivity.open(context, schema)
    }

    override fun findRelink(relinkUrl: String) = deepLinks[relinkUrl]

    override fun setEnabled(e: Boolean) = AppPushManager.canShowPush(e)

    override fun getAttributionId(): String {
        return ServiceLocator.getService(AttributionService::class.java).getAttributionId()
    }

    override fun initialize(app:Application) {
        return ServiceLocator.getService(AttributionService::class.java).initialize(app)
    }

    override fun showDialog(manager: FragmentManager, callback: (Boolean) -> Unit) {
        // The dismiss time is recorded after the caller's callback runs, whether the user accepted
        // or declined.
        PrivacyDialog.show(manager) {
            callback(it)
            AppPushManager.markDismissedNow()
        }
    }

    override fun report(bean: PushBean) {
        val attributionService: AttributionService = ServiceLocator.getService(AttributionService::class.java)
        attributionService.report(AppContextHolder.context().application(), bean)
    }

    override fun reset() {
        AppPushManager.markDismissedNow()
    }

    override fun isReady() = AppPushManager.isPermissionGranted

    override fun handlePushIntent(context: Context, intent: Intent) {
        val extras = intent.extras
        Logger.info(message = {
            val map = extras?.let { bundle ->
                bundle.keySet()?.associateWith { k ->
                    bundle.get(k)
                }
            }
            "handlePushNotificationIntent extras:$map"
        }, tag = "RouterImpl")

        // A missing or empty deepLink extra ends handling: no activity is started and no event is
        // sent.
        var deepLink = intent.getStringExtra("deepLink") ?: return
        if (deepLink.isEmpty()) {
            return
        }
        val userID = intent.getStringExtra("userID").orEmpty()
        if (userID.isNotEmpty()) {
            deepLink = Uri.parse(deepLink).buildUpon()
                .appendQueryParameter("userId", userID)
                .build()
                .toString()
        }
        val messageId = intent.getStringExtra("messageId")
        val extraParams = intent.getStringExtra("extra_params")
        // The click event is sent only when a message id is present; extraParams may be null.
        if (!messageId.isNullOrEmpty()) {
            AnalyticsEvent(
                "push_click"
            )
                .put("push_msg_id", messageId)
                .put("extra_params", extraParams)
                .send()
        }
        context.startActivity(RouteActivity.intent(context, deepLink, messageId, extraParams))
    }
}
