/*
 * Connects the GDTAction SDK to the AttributionChannel contract. startSdk initializes the SDK from
 * TencentInitParam, binds the current account's user id, starts it and logs a START_APP action.
 */
package attribution

import analytics.tracking.AttributionChannel
import com.qq.gdt.action.GDTAction

@Suppress("UNUSED")
class TencentAttribution(val initParam: TencentInitParam) : AttributionChannel() {
    override fun startSdk() {
        val context = environment().context
        GDTAction.setAnidEnable(true)
        GDTAction.init(
            context,
            initParam.userDataSetId,
            initParam.appSecretKey,
            initParam.channelId, // 输入渠道号
        )
        // The user id is set between init and start, before START_APP is logged.
        GDTAction.setUserUniqueId(account().userId())
        GDTAction.start()
        logStartApp()
    }

    /**
     * Toggling this channel has no effect; the SDK keeps running once started.
     */
    override fun onStateChanged(enabled: Boolean) {
    }

    override fun getName(): String = channelName

    override fun extraParams(): Map<String, Any> = mapOf()

    fun logStartApp() {
        GDTAction.logAction("START_APP")
    }

    companion object {
        const val channelName: String = "TencentAttribution"
    }
}
