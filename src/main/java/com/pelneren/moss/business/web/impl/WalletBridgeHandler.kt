package com.pelneren.moss.business.web.impl

import com.google.gson.JsonParser
import jsbridge.BridgeContext
import jsbridge.BridgeHandler
import jsbridge.BridgeResult
import wallet.WalletBridge
import kotlin.reflect.KClass

/** A wallet bridge on the page's dispatcher: its JSON answer goes back to the page as the data. */
class WalletBridgeHandler<T : Any>(private val bridge: WalletBridge<T>) : BridgeHandler<T> {
    override fun name(): String = bridge.name()

    override fun paramType(): KClass<T>? = bridge.paramType()

    override fun handle(bridgeContext: BridgeContext, param: T?) {
        bridge.callWithCallback(param) { json -> bridgeContext.callback(BridgeResult(0, data = JsonParser.parseString(json))) }
    }
}
