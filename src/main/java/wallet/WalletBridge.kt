package wallet

import kotlin.reflect.KClass

/**
 * A bridge the wallet's pages call: by name, with a param of [paramType], answered (when the
 * page waits) by a JSON string. A bridge overrides one of the two calls; each defaults to the
 * other.
 */
interface WalletBridge<T : Any> {
    fun name(): String

    fun paramType(): KClass<T>? = null

    fun callWithCallback(param: T?, callback: ((String) -> Unit)?): Unit = callDirect(param)

    fun callDirect(param: T?): Unit = callWithCallback(param, null)
}
