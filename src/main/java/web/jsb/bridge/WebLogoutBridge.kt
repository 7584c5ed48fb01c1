/*
 * Logs the user out when the web page asks. The type tokenExpired forces a token-expired logout
 * with no reply, and logOff logs off. Any other or missing type logs out manually, and both of
 * these reply 0 or -1 from the logout result.
 */
package web.jsb.bridge

import bridgeparam.LogoutParam
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import jsbridge.BridgeResult
import logout.LogoutType
import account.UserSession
import kotlin.reflect.KClass

/**
 * Web 端监听并执行登出的 Bridge（log off 场景）。
 */
internal class WebLogoutBridge : BridgeHandler<LogoutParam> {
    override fun name(): String {
        return "onWebLogout"
    }

    override fun paramType(): KClass<LogoutParam> {
        return LogoutParam::class
    }

    override fun handle(bridgeContext: BridgeContext, param: LogoutParam?) {
        try {
            if (param?.type == "tokenExpired") {
                UserSession.forceLogout(LogoutType.TokenExpired)
            } else {
                val type = if (param?.type == "logOff") LogoutType.LogOff else LogoutType.Manual
                UserSession.logout(type) { success ->
                    bridgeContext.callback(BridgeResult(if (success) 0 else -1))
                }
            }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is turned into a -1 reply; other exceptions propagate out
            // of handle.
            bridgeContext.callback(BridgeResult(-1))
        }
    }
}
