/*
 * Answers "setting" deep links by opening settings through the ImageModelConfig service; any other
 * host returns false.
 */
package deeplink.handler

import android.content.Context
import android.net.Uri
import service.ServiceLocator
import setting.impl.ImageModelConfig

class SettingHandler: UriHandler {

    override fun handleUri(
        context: Context,
        uri: Uri
    ): Boolean {
        if (uri.host != "setting") return false
        ServiceLocator.get(ImageModelConfig::class.java).openSettings(context)
        return true
    }
}
