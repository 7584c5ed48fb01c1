/*
 * Maps the panelKey sent by JS to a PanelType and asks the CreatePanel to open it, passing along
 * the whole data object. A null parameter is answered with "param parse error" and an unknown key
 * with "unsupported panel". A successful open sends no callback.
 */
package create.jsb

import bridgedata.ShowCreatePanelData
import creatorpanel.CreatePanel
import creatorpanel.PanelType
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import jsbridge.BridgeResult
import logging.LogCategory
import logging.Logger
import kotlin.reflect.KClass

/**
 * 按 JS 传入的面板类型打开创作器面板
 */
internal class ShowCreatePanelBridge(
    val panel: CreatePanel,
) : BridgeHandler<ShowCreatePanelData> {

    override val bridgeMethod: String = "showCreatePanel"

    override fun getParameterType(): KClass<ShowCreatePanelData> = ShowCreatePanelData::class

    override fun doCall(bridgeContext: BridgeContext, data: ShowCreatePanelData?) {
        Logger.debug(LogCategory.CREATOR, scene = "creator_jsb") { describeCallData(data) }
        if (data == null) {
            bridgeContext.callback(BridgeResult(message = "param parse error"))
            return
        }
        // Takes the first entry whose key equals panelKey, so if two entries share a key, the one
        // declared earlier wins.
        val panelType = PanelType.entries.firstOrNull { it.key == data.panelKey }
        if (panelType != null) {
            panel.openPanel(panelType, data)
        } else {
            bridgeContext.callback(BridgeResult(message = "unsupported panel"))
        }
    }

    private fun describeCallData(data: ShowCreatePanelData?): String {
        return "ShowCreatePanelBridge call data:$data"
    }
}
