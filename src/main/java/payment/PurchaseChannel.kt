package payment

/** Where the subscription page buys. */
enum class PurchaseChannel { GOOGLE_PLAY }
