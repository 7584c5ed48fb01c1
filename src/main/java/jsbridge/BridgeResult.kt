package jsbridge

/**
 * The answer to a bridge call: code 0 is success, any other code a failure with a message.
 * data is the payload, or a Lazy of it.
 */
data class BridgeResult(
    val code: Int = -1,
    val message: String? = null,
    val data: Any? = null,
)
