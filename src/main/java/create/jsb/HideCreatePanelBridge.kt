/*
 * Hides the create panel when the page calls "hideCreatePanel" and uses the payload only in the
 * log.
 */
package create.jsb

import creatorpanel.CreatePanel
import panel.PanelState
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import logging.LogCategory
import logging.Logger

class HideCreatePanelBridge(val panel: CreatePanel) : BridgeHandler<Any> {

    override fun getBridgeName(): String = "hideCreatePanel"

    override fun handle(bridgeContext: BridgeContext, data: Any?) {
        Logger.log(LogCategory.CREATOR, "creator_jsb") {
            describeCall(data)
        }
        // The panel hides to PanelState.NONE with a null second argument, and no reply goes to the
        // page.
        panel.hide(PanelState.NONE, null)
    }

    private fun describeCall(data: Any?): String {
        return "call HideCreatePanelBridge data:$data"
    }
}
