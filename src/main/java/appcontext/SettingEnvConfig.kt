package appcontext

import android.content.Context
import android.net.Uri
import com.pelneren.moss.R

/**
 * The environment from the app's setting: the string resource env_base_url, which a run
 * overrides with the system property "moss.baseUrl" (e.g. a server on 127.0.0.1).
 */
class SettingEnvConfig(private val context: Context) : EnvConfig {
    override val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.env_base_url)

    override val domain: String
        get() = Uri.parse(baseUrl).host.orEmpty()

    companion object {
        const val BASE_URL_PROPERTY = "moss.baseUrl"
    }
}
