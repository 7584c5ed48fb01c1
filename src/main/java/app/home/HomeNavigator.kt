package app.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.pelneren.moss.business.home.api.HomeAction
import home.HomeApi

/**
 * Opens and reports on the home screen (HomeHostActivity and its tabs).
 */
interface HomeNavigator : HomeApi {
    override fun prepare(info: Bundle) {
        HomeHostActivity.launchInfo = info
    }

    /** Opens the home screen on the tab [action] names. */
    fun performAction(context: Context?, action: HomeAction) {
        context ?: return
        context.startActivity(HomeHostActivity.intent(context, action.tab))
    }

    fun navigate(context: Context, action: HomeAction) = performAction(context, action)

    /** True once the launch has been handed to the home screen. */
    fun isHomeReady(): Boolean = HomeHostActivity.launchInfo != null

    fun isReady(): Boolean = isHomeReady()

    fun launchHome(context: Context) {
        // A launch that came in past the splash (a deep link) hands the home an empty launch.
        if (!isHomeReady()) prepare(Bundle())
        context.startActivity(HomeHostActivity.intent(context, null))
    }

    fun isHomeActivity(activity: Activity?): Boolean = activity is HomeHostActivity

    /** True while the home screen is in front. */
    fun isHomeShown(): Boolean = HomeHostActivity.shown
}
