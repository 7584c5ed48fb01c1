package deeplink.handler

import android.content.Context
import android.net.Uri
import com.pelneren.moss.business.router.impl.route.RouteActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.ServiceLocator
import walletapi.EnvConfig

class SpecialOfferHandler: UriHandler {

    override fun handleUri(
        context: Context,
        uri: Uri
    ): Boolean {
        if (uri.host != "special_offer") return false
        (context as RouteActivity).showLoading()
        // The URI is reported handled before the page appears; the route page, the page's context,
        // stays until the offer has been opened or turned down.
        GlobalScope.launch {
            ServiceLocator.get(EnvConfig::class.java).tryLaunchPromotionPage(context, false, source = "no_credits").await()
            context.runOnUiThread { context.finish() }
        }
        return true
    }
}
