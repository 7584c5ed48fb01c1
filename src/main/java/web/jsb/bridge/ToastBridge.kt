/*
 * Shows a native toast with the message the web page sends and never replies.
 */
package web.jsb.bridge

import bridgeparam.ToastParam
import com.pelneren.moss.common.util.isNotEmpty
import com.pelneren.moss.common.util.showToast
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import kotlin.reflect.KClass

/**
 * Web附带的Toast
 */
class ToastBridge : BridgeHandler<ToastParam> {
    override fun name(): String {
        return "toast"
    }

    override fun handle(bridgeContext: BridgeContext, param: ToastParam?) {
        // The !! below relies on isNotEmpty rejecting a null message, so a null param never
        // reaches it.
        if (isNotEmpty(param?.message)) {
            showToast(param!!.message)
        }
    }

    override fun paramType(): KClass<ToastParam> = ToastParam::class
}
