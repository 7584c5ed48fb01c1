package walletapi

/** A subscription purchase's outcome: code 1000 is a cancel by the user, subCode the store's code. */
class SubscribeResult(
    val success: Boolean,
    val code: Int = 0,
    val message: String? = null,
    val subCode: Int? = null,
)
