package routing

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import push.PushBean
import route.RouteApi

/**
 * The app's router: deep links (deferred ones too), push clicks, attribution and the
 * push-permission prompt.
 */
interface RouteNavigator : RouteApi {
    fun registerRelink(relinkType: DeepLinkData): Boolean

    fun openRoute(context: Context?, schema: String)

    fun findRelink(relinkUrl: String): DeepLinkData?

    fun setEnabled(e: Boolean): Boolean

    fun getAttributionId(): String

    fun initialize(app: Application)

    fun showDialog(manager: FragmentManager, callback: (Boolean) -> Unit)

    fun report(bean: PushBean)

    fun reset()

    fun isReady(): Boolean

    fun handlePushIntent(context: Context, intent: Intent)

    /** A launch from a push carries its link in "deepLink"; any other launch routes its data uri. */
    override fun route(activity: Activity, intent: Intent) {
        if (intent.hasExtra("deepLink")) {
            handlePushIntent(activity, intent)
        } else {
            openRoute(activity, intent.dataString.orEmpty())
        }
    }

    fun open(context: Context, url: String) = openRoute(context, url)

    fun openUrl(context: Context, url: String) = openRoute(context, url)

    /** A file on the web, opened by the app that views its kind. */
    fun openFile(context: Context, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
