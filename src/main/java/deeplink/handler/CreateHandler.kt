package deeplink.handler

import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.business.router.impl.route.RouteActivity
import com.pelneren.moss.common.model.event.EventModel
import feed.ActionKind
import navigation.FeedNavigator
import service.ServiceLocator

/**
 * The "create" host: a new creation of the kind its `page` names (e.g. create?page=i2v, as the
 * home's entry grid links it), through the creator service. The route page shows loading until
 * the creation goes on or stops.
 */
class CreateHandler : UriHandler {

    override fun handleUri(context: Context, uri: Uri): Boolean {
        if (uri.host != "create") return false
        val kind = ActionKind.all().firstOrNull { it.trackName == uri.getQueryParameter("page") } ?: return false
        val activity = context as? FragmentActivity ?: return false
        (activity as? RouteActivity)?.showLoading()
        ServiceLocator.get<FeedNavigator>().startNewCreateProcess(kind, activity, EventModel("route")) {
            activity.finish()
        }
        return true
    }
}
