package payment

/** A subscription purchase: the store product, its offer and base plan, and the charge it pays. */
class SubscriptionPurchaseRequest(
    val productId: String,
    val offerId: String,
    val basePlanId: String,
    val accountId: String,
)

/** A one-time purchase of a store product for a charge. */
class InAppPurchaseRequest(
    val productId: String,
    val accountId: String,
)
