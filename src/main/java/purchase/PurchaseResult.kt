package purchase

/** The subscription page's view of a purchase. */
class PurchaseResult(val state: PurchaseState, val message: String? = null)

enum class PurchaseState { Success, Cancel, Failed }
