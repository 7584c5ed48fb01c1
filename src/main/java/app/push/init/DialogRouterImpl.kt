/*
 * Implements DialogRouter, registered through @BindService, by passing the dialog URL to the
 * RouteNavigator that ServiceLocator returns.
 */
package app.push.init

import service.BindService
import service.ServiceLocator
import android.content.Context
import com.pelneren.moss.common.ui.dialog.DialogRouting.DialogRouter
import routing.RouteNavigator

@BindService(DialogRouter::class)
class DialogRouterImpl : DialogRouter {
    override fun openDialog(context: Context, url: String) {
        ServiceLocator.get(RouteNavigator::class.java).openUrl(context, url)
    }
}
