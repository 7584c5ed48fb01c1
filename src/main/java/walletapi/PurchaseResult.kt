package walletapi

/**
 * A purchase's outcome: errorCode 1000 is a cancel by the user, 1004 no network; responseCode is
 * the billing service's code when it refused.
 */
class PurchaseResult(
    val success: Boolean,
    val errorCode: Int = 0,
    val message: String? = null,
    val responseCode: Int? = null,
)
