package jsbridge

import kotlin.reflect.KClass

/**
 * One call the web page can make: its name, the type its JSON param parses to, and what it does.
 * A handler names itself by overriding name(), getBridgeName() or bridgeMethod, gives its param
 * type by paramType() or getParameterType(), and acts in handle() or doCall().
 */
interface BridgeHandler<T : Any> {

    fun name(): String = getBridgeName()

    fun getBridgeName(): String = bridgeMethod

    val bridgeMethod: String
        get() = name()

    /** The param's type; null when the handler takes no param. */
    fun paramType(): KClass<T>? = null

    fun getParameterType(): KClass<T>? = paramType()

    /** Whether the call runs on the main thread (else on the thread the page's call came on). */
    fun runOnMain(): Boolean = true

    fun handle(bridgeContext: BridgeContext, param: T?): Unit = doCall(bridgeContext, param)

    fun doCall(bridgeContext: BridgeContext, data: T?): Unit = handle(bridgeContext, data)
}
