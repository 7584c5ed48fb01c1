package jsbridge

import android.content.Context

/**
 * The page a bridge call came from, and the way back to it.
 */
interface BridgeContext {

    val context: Context?

    /** Answers the call. */
    fun callback(result: BridgeResult)

    fun send(result: BridgeResult) = callback(result)
}
