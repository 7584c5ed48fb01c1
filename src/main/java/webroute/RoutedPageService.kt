package webroute

import android.app.Activity
import android.content.Context
import com.pelneren.moss.business.router.impl.route.RouteActivity
import com.pelneren.moss.business.web.api.model.ComposeArgs
import com.pelneren.moss.common.util.ContextUtils

/**
 * Opens routed pages through the app's route page, which hands the page's url to the deep-link
 * handler that takes it. Only a closing activity blocks a route.
 */
class RoutedPageService : WebRouteService {
    override fun isRouteBlocked(activity: Activity?): Boolean = activity != null && !ContextUtils.isAlive(activity)

    override fun open(context: Context, args: ComposeArgs) = RouteActivity.open(context, args.data)
}
