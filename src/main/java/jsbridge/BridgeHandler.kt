package jsbridge

import kotlin.reflect.KClass

/**
 * One call the web page can make: its name, the type its JSON param parses to, and what it does.
 * A handler names itself by overriding name() or getBridgeName().
 */
interface BridgeHandler<T : Any> {

    fun name(): String = getBridgeName()

    fun getBridgeName(): String = name()

    /** The param's type; null when the handler takes no param. */
    fun paramType(): KClass<T>? = null

    fun handle(bridgeContext: BridgeContext, param: T?)
}
