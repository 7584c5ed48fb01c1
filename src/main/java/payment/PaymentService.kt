package payment

import catalog.ProductPackage

/** The channel a paywall purchase is paid through. */
enum class Channel { Google, Alipay, WechatPay }

/** A paywall purchase: the store offer, the server's package id and the package bought. */
class SubscribeRequest(
    val offerID: String,
    val offerToken: String,
    val packageId: String?,
    val googlePackage: ProductPackage,
)

/** The paywall's host side of paying: channel choice, direct purchase, subscription management. */
interface PaymentService {
    fun isGooglePlayOnly(): Boolean

    suspend fun selectChannel(price: String, name: String): Channel?

    fun handleDirectPurchase(pkg: ProductPackage)

    fun handleManageSubscription()

    fun currentPackage(): Any?

    suspend fun confirmPackageChange(current: Any, pkg: ProductPackage): Boolean
}

/** Used while no PaymentService is bound: Google Play only, no current package, nothing else to open. */
object NoPaymentService : PaymentService {
    override fun isGooglePlayOnly(): Boolean = true

    override suspend fun selectChannel(price: String, name: String): Channel? = Channel.Google

    override fun handleDirectPurchase(pkg: ProductPackage) {}

    override fun handleManageSubscription() {}

    override fun currentPackage(): Any? = null

    override suspend fun confirmPackageChange(current: Any, pkg: ProductPackage): Boolean = true
}
