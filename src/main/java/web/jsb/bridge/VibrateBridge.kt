/*
 * Triggers a device vibration through VibrateUtil when the web page asks, ignoring any param and
 * sending no reply.
 */
package web.jsb.bridge

import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import utils.VibrateUtil

class VibrateBridge : BridgeHandler<Any> {
    override fun name(): String {
        return "vibrate"
    }

    override fun handle(bridgeContext: BridgeContext, param: Any?) {
        VibrateUtil.vibrate()
    }
}
