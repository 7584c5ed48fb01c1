package route

import android.app.Activity
import android.content.Intent

/** What the splash asks of the router. */
interface RouteApi {
    /** Routes the launch [intent] the splash was started with. */
    fun route(activity: Activity, intent: Intent)
}
