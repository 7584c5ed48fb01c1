/*
 * Forwards the web page's token-expired notice to the onExpired function supplied by the owner,
 * ignoring the param and sending no reply. onExpired runs on whichever thread calls handle.
 */
package web.jsb.bridge

import bridgeparam.TokenExpiredParam
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import kotlin.reflect.KClass

/**
 * Web 端侦测到 token 过期的回调。
 *
 * 收到后回调 onExpired。
 */
internal class TokenExpiredBridge(val onExpired: () -> Unit) : BridgeHandler<TokenExpiredParam> {
    override fun name(): String = "onTokenExpired"

    override fun paramType(): KClass<TokenExpiredParam> = TokenExpiredParam::class

    override fun handle(bridgeContext: BridgeContext, param: TokenExpiredParam?) {
        onExpired()
    }
}
