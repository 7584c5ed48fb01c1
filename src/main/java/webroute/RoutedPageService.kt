package webroute

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pelneren.moss.business.router.impl.route.ComposeActivity
import com.pelneren.moss.business.web.api.model.ComposeArgs
import com.pelneren.moss.common.util.ContextUtils

/**
 * Opens routed Compose pages on the app's Compose host. Only a closing activity blocks a route.
 */
class RoutedPageService : WebRouteService {
    override fun isRouteBlocked(activity: Activity?): Boolean = activity != null && !ContextUtils.isAlive(activity)

    /** Opens the Compose route in [ComposeArgs.data] (e.g. `...://recommendSubscribe?...`) on ComposeActivity. */
    override fun open(context: Context, args: ComposeArgs) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(args.data), context, ComposeActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
