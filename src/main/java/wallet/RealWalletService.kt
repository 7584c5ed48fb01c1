package wallet

import catalog.Product
import catalog.ProductInfo
import catalog.ProductPackage
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.ProductBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import service.ServiceLocator
import walletapi.EnvConfig
import payment.PayCallback
import payment.PaymentProvider
import tracker.ActivityTracker
import payment.Channel as PayChannel
import walletapi.SubscribeParams
import walletapi.SubscribeResult
import walletapi.WalletService

/**
 * Default implementation of [WalletService] interface
 */
object RealWalletService : WalletService {
    const val SERVICE_NAME = "RealWalletService"

    override fun init() {
        // Subscription state lives in the EnvConfig looked up from ServiceLocator on every call,
        // because this object holds none of its own; here the countdown stored there is restored.
        ServiceLocator.getService(EnvConfig::class.java).restoreCountdown()
    }

    /**
     * The PayCallback picked in the dialog is mapped back to a PayChannel through toChannel, and a
     * null result from showConfirmDialog stays null.
     */
    override suspend fun showPayChannelDialog(title: String, subTitle: String): PayChannel? {
        return ServiceLocator.getService(EnvConfig::class.java)
            .showConfirmDialog(title, subTitle)
            ?.toChannel()
    }

    override fun getCurrentPackage(): ProductPackage? {
        // Reads the current value of the subscribe-info state, and returns null when no value has
        // been set yet.
        val walletInfo = ServiceLocator.getService(EnvConfig::class.java)
            .getSubscribeInfoState().value ?: return null
        // isExpired is nullable, so only an explicit true counts as expired, while null or false
        // falls through to the package check.
        if (walletInfo.isExpired == true) return null
        // Only packageId is copied into the returned ProductPackage, and every other field keeps
        // its default.
        walletInfo.currentPackage?.let { pkg ->
            return ProductPackage(
                packageId = pkg.packageId,
            )
        }
        return null
    }

    override suspend fun verifyPurchase(block: Boolean): Boolean {
        return true
    }

    override fun setCurrentPackage(currentPkg: ProductPackage) {
        // Only the package id is stored, so the other fields of currentPkg are dropped here.
        ServiceLocator.getService(EnvConfig::class.java).setCurrentPackageId(currentPkg.packageId)
    }

    override suspend fun switchPackage(from: ProductPackage, to: ProductPackage): Boolean {
        // A null source id is sent as an empty string, and the target package goes through
        // toPackageBean, which parses its id to a Long.
        return ServiceLocator.getService(EnvConfig::class.java)
            .upgradeSubscription(from.packageId ?: "", to.toPackageBean())
    }

    /**
     * Whether the subscription feature is enabled.
     */
    override fun isSubscriptionEnabled(): Boolean = true

    override suspend fun fillSubscribeProductDetails(subscribeItems: List<ProductInfo>): List<Product> {
        // Each ProductInfo becomes a ProductBean, the PaymentProvider is queried, and each
        // returned ProductItem is mapped back, so the output follows the provider's list.
        val androidBeans = subscribeItems.map { it.toProductBean() }
        val result = ServiceLocator.getService(PaymentProvider::class.java).queryProductDetails(androidBeans)
        return result.map { it.toSubscribeProduct() }
    }

    override suspend fun subscribe(channel: PayChannel, params: SubscribeParams): SubscribeResult {
        // Get current Activity
        val activity = ActivityTracker.currentActivity() ?: return SubscribeResult(
            false,
            message = "No activity available"
        )

        // Both guards return a failed result before any purchase starts: first when no activity is
        // tracked, then when params has no package.
        val pkg = params.productPackage ?: return SubscribeResult(
            false,
            message = "PackageBean is null"
        )
        val androidChannel = channel.toPayChannel()

        return ServiceLocator.getService(EnvConfig::class.java)
            .subscribe(activity, androidChannel, pkg.toPackageBean(), true,  params.payload)
            .let {
                // The returned code, message and responseCode are copied into SubscribeResult.
                SubscribeResult(it.success, if (it.errorCode != 1000) it.errorCode else 1000, it.message, it.responseCode)
            }
    }

    /**
     * Copies the ProductInfo fields one to one into a ProductBean.
     */
    fun ProductInfo.toProductBean(): ProductBean {
        return ProductBean(
            type = this.type,
            id = this.id,
            platformId = this.platformId,
            name = this.name,
            cycle = this.cycle,
            currency = this.currency,
            coins = this.coins
        )
    }

    /**
     * The when has no else branch, so adding a PayChannel value stops this from compiling until it
     * is mapped here and in toChannel.
     */
    fun PayChannel.toPayChannel(): PayCallback {
        return when (this) {
            PayChannel.Google -> PayCallback.Google
            PayChannel.Alipay -> PayCallback.Alipay
            PayChannel.WechatPay -> PayCallback.WechatPay
        }
    }

    /**
     * packageId is parsed with toLongOrNull, so "42" gives 42L, while "abc" or null gives null.
     * The first twelve arguments are positional and must match the order of the PackageBean
     * constructor.
     */
    fun ProductPackage.toPackageBean(): PackageBean {
        return PackageBean(
            this.packageId?.toLongOrNull(),
            this.name,
            this.title,
            this.description,
            this.price,
            this.originalPrice,
            this.currency,
            this.period,
            this.productId,
            this.platformProductId,
            this.coins,
            this.tag,
            discount = this.discount,
            iconUrl = this.iconUrl,
            sortOrder = this.sortOrder,
            selected = this.selected
        )
    }

    /**
     * Inverse of toPayChannel, and the two mappings must stay in step.
     */
    fun PayCallback.toChannel(): PayChannel {
        return when (this) {
            PayCallback.Google -> PayChannel.Google
            PayCallback.Alipay -> PayChannel.Alipay
            PayCallback.WechatPay -> PayChannel.WechatPay
        }
    }

    /**
     * The nested ProductInfo is rebuilt from item.product, and the price fields follow
     * positionally in the order of the Product constructor.
     */
    fun ProductItem.toSubscribeProduct(): Product {
        return Product(
            ProductInfo(
                platformId = this.product.platformId,
                name = this.product.name,
                currency = this.product.currency,
                coins = this.product.coins,
                cycle = this.product.cycle,
                id = this.product.id,
                type = this.product.type,
            ),
            this.price,
            this.originalPrice,
            this.currencyCode,
            this.billingPeriod,
            this.priceAmountMicros,
            this.originalAmount,
            this.discountRate,
        )
    }
}
