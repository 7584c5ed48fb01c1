package attribution

import analytics.AnalyticsEvent
import analytics.tracking.AttributionChannel
import analytics.tracking.Provider
import android.app.Application
import android.provider.Settings
import api.model.AppActiveParam
import api.model.RelinkResponse
import app.attribution.BytedanceAttribution
import app.push.init.AttributionService
import appcontext.AppContextHolder
import device.DeviceInfo
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.NetworkManager
import push.PushBean
import routing.DeepLinkData
import routing.RouteNavigator
import service.ServiceLocator
import utils.toJsonObject
import java.util.Locale

/**
 * The install attribution the router hands on to, served by the attribution channels the app
 * carries (Tencent's and Bytedance's conversion SDKs). [initialize] starts and switches on each
 * channel, then reports the app's activation (the install's attribution id, the device's ids and
 * the channel) to the server; a deferred deep link in its answer goes to the router, which routes
 * it once.
 */
class AppAttributionService(
    // The build holds no account ids for the Tencent SDK; its stand-in sends nothing.
    private val channels: List<AttributionChannel> = listOf(
        TencentAttribution(TencentInitParam("", "", AppContextHolder.get().channel)),
        BytedanceAttribution()
    )
) : AttributionService {

    /** The install's attribution id: the device id its activation is reported under. */
    override fun getAttributionId(): String = DeviceInfo.deviceId()

    override fun initialize(app: Application) {
        channels.forEach {
            it.startSdk()
            it.onStateChanged(true)
        }
        CoroutineScope(AppDispatchers.io).launch { activate(app) }
    }

    /** Each channel's name and extra params, with the push message they are reported for. */
    override fun report(app: Application, bean: PushBean) {
        channels.forEach { channel ->
            AnalyticsEvent("attribution_report", channel.extraParams())
                .put("attribution_platform", channel.getName())
                .put("attribution_id", getAttributionId())
                .put("push_msg_id", bean.messageId)
                .put("extra_params", bean.extra)
                .send()
        }
    }

    private fun activate(app: Application) {
        val hook = AppContextHolder.get()
        val param = AppActiveParam(
            projectName = app.packageName,
            appId = hook.appId,
            appVersion = app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty(),
            userAgent = System.getProperty("http.agent").orEmpty(),
            deviceId = getAttributionId(),
            androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
            oaId = "",
            channel = hook.channel,
            sysLanguage = Locale.getDefault().language,
            sysRegion = Locale.getDefault().country
        )
        try {
            val answer = NetworkManager.httpInterface().postJson(ACTIVE_PATH, emptyMap(), param.toJsonObject(), emptyMap(), null)
                .execute().let { it.body() ?: it.errorBody()?.string() }
            val deepLink = NetworkManager.gson().fromJson(answer, RelinkResponse::class.java)?.data?.deeplink
            if (!deepLink.isNullOrEmpty()) {
                ServiceLocator.getService(RouteNavigator::class.java).registerRelink(DeepLinkData(deepLink, Provider.MM_ACTIVE.key))
            }
        } catch (e: Exception) {
            NetworkManager.reportException(e, ACTIVE_PATH, param)
        }
    }

    private companion object {
        const val ACTIVE_PATH = "/public/v1/api/app/active"
    }
}
