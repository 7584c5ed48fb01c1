package walletapi

import catalog.ProductPackage

/** A subscription purchase: the package bought and the order's payload. */
class SubscribeParams(
    val productPackage: ProductPackage? = null,
    val payload: String? = null,
)
