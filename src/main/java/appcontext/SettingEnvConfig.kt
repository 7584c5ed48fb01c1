package appcontext

import android.net.Uri
import network.NetworkManager

/**
 * The environment from the app's one server setting, NetworkManager.baseUrl: it starts from the
 * system property "moss.baseUrl", so a run points the app at a server on this machine.
 */
class SettingEnvConfig : EnvConfig {
    override val baseUrl: String
        get() = NetworkManager.baseUrl()

    override val domain: String
        get() = Uri.parse(baseUrl).host.orEmpty()
}
