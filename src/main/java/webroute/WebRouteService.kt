package webroute

import android.app.Activity
import android.content.Context
import com.pelneren.moss.business.web.api.model.ComposeArgs

/** Opens the app's in-app pages by route (the page host implements it). */
interface WebRouteService {
    /** True while [activity] must not be covered by a routed page. */
    fun isRouteBlocked(activity: Activity?): Boolean

    fun open(context: Context, args: ComposeArgs)
}
