package walletapi

import catalog.Product
import catalog.ProductInfo
import catalog.ProductPackage
import payment.Channel

/**
 * The wallet as the multiplatform pages see it: the pay channel, the user's current package and a
 * switch to another, the store's prices for products, and a subscription purchase.
 */
interface WalletService {
    fun init()

    suspend fun showPayChannelDialog(title: String, subTitle: String): Channel?

    fun getCurrentPackage(): ProductPackage?

    suspend fun verifyPurchase(block: Boolean): Boolean

    fun setCurrentPackage(currentPkg: ProductPackage)

    suspend fun switchPackage(from: ProductPackage, to: ProductPackage): Boolean

    fun isSubscriptionEnabled(): Boolean

    suspend fun fillSubscribeProductDetails(subscribeItems: List<ProductInfo>): List<Product>

    suspend fun subscribe(channel: Channel, params: SubscribeParams): SubscribeResult
}
