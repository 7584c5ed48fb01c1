/*
 * Answers the page's "getCreateInitParam" call by sending the view model's current init param back
 * in a BridgeResult. Incoming data is only logged.
 */
package create.jsb

import viewmodel.CreateViewModel
import jsbridge.BridgeContext
import jsbridge.BridgeResult
import jsbridge.BridgeHandler
import logging.LogCategory
import logging.Logger

class GetCreateInitParamBridge(
    private val viewModel: CreateViewModel
) : BridgeHandler<Any> {

    override fun getBridgeName(): String = "getCreateInitParam"

    /**
     * This is the only handler here that returns false from runOnMain, and handle only reads the
     * view model and sends the reply.
     */
    override fun runOnMain(): Boolean = false

    override fun handle(bridgeContext: BridgeContext, data: Any?) {
        Logger.log(LogCategory.CREATOR, "creator_jsb") {
            describeCall(data, this)
        }
        bridgeContext.send(BridgeResult(0, data = viewModel.createInitParam()))
    }

    private fun describeCall(data: Any?, bridge: GetCreateInitParamBridge): String {
        return "call GetCreateInitParamBridge data:$data" +
                "  ${bridge.viewModel.createInitParam()}"
    }
}
