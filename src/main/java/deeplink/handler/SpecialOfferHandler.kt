package deeplink.handler

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import service.ServiceLocator
import walletapi.EnvConfig

class SpecialOfferHandler: UriHandler {

    override fun handleUri(
        context: Context,
        uri: Uri
    ): Boolean {
        if (uri.host != "setting") return false
        // The URI is reported handled before the dialog appears, and the launch is not tied to the
        // context's lifecycle.
        GlobalScope.launch {
            ServiceLocator.get(EnvConfig::class.java).tryLaunchPromotionPage(context, false, source = "no_credits")
        }
        return true
    }
}
