package billing

import catalog.Product
import catalog.ProductInfo
import catalog.ProductPackage
import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.ProductBean
import com.pelneren.moss.common.bean.wallet.ProductItem
import countdown.CountdownTracker
import net.dravetec.KoinHolder
import payment.Channel
import payment.PayCallback
import payment.PaymentProvider
import payment.SubscribeRequest
import service.ServiceLocator
import tracker.ActivityTracker
import wallet.repo.WalletRepo

/**
 * The paywall's plans and purchases, over the wallet's own paths: the server's combos
 * (WalletRepo), the store's prices (PaymentProvider) and the wallet's purchase (walletapi.EnvConfig).
 */
object BillingRepository {

    class CachedPackages(
        val packageId: String?,
        val packages: List<ProductPackage>,
        val products: List<Product>,
        val discountedComboId: String,
    )

    class Packages(val packages: List<ProductPackage>, val packageId: String?, val discountedComboId: String)

    class Result(val isSuccess: Boolean, val message: String, val code: Int)

    /** The server's packages last loaded, by comboId, for the purchase. */
    private val beans = mutableMapOf<String?, PackageBean>()

    /** The wallet's priced combos from an earlier load, or null (also while the paywall's countdown runs: they are priced without its offer). */
    fun cachedPackages(): CachedPackages? {
        if (countdownRunning()) return null
        val (combo, items) = WalletRepo.getCachedProducts() ?: return null
        val beans = combo.durationList.orEmpty().flatMap { it.packageList.orEmpty() }
        remember(beans)
        return CachedPackages(null, beans.map(ProductPackage::from), items.map { it.toProduct() }, "")
    }

    /** The server's combos; null when they can't be loaded. */
    suspend fun fetchPackages(): Packages? {
        val combo = WalletRepo.fetchProducts().data ?: return null
        val beans = combo.durationList.orEmpty().flatMap { it.packageList.orEmpty() }
        remember(beans)
        return Packages(beans.map(ProductPackage::from), null, "")
    }

    /** The store's prices for [items] (under their countdown offer while the paywall's countdown runs); items the store doesn't sell are left out. */
    suspend fun fillSubscribeProductDetails(items: List<ProductBean>): List<Product> =
        ServiceLocator.get(PaymentProvider::class.java).fillSubscribeProductDetails(items, countdownRunning()).map { it.toProduct() }

    private fun countdownRunning() = KoinHolder.koin().get<CountdownTracker>().countdownState().value >= 0

    /** Buys [params]' package through the wallet: a charge on the server, then the store. */
    suspend fun subscribe(channel: Channel, params: SubscribeRequest): Result {
        val activity = ActivityTracker.currentActivity() ?: return Result(false, "No activity available", -1)
        val bean = synchronized(beans) { beans[params.googlePackage.comboId] } ?: return Result(false, "No package", -1)
        val result = ServiceLocator.get(walletapi.EnvConfig::class.java)
            .subscribe(activity, PayCallback.valueOf(channel.name), bean, false, null)
        return Result(result.success, result.message.orEmpty(), result.responseCode ?: result.errorCode)
    }

    /** The server's package last loaded that [match] picks, or null. */
    fun packageBean(match: (PackageBean) -> Boolean): PackageBean? = synchronized(beans) { beans.values.firstOrNull(match) }

    private fun remember(list: List<PackageBean>) = synchronized(beans) { list.forEach { beans[it.comboId] = it } }

    private fun ProductItem.toProduct(): Product {
        val comboId = packageBean?.comboId ?: synchronized(beans) { beans.values.firstOrNull { it.productId == product.productId }?.comboId }
        return Product(
            ProductInfo(product.productId.orEmpty(), comboId, priceCurrencyCode, priceAmountMicros, originalAmount),
            displayPrice,
            originalPrice,
            currencyCode,
            billingPeriod,
            priceAmountMicros,
            originalAmount,
            discountRate,
        )
    }
}

/** The store item a server package is priced as. */
object ProductMapper {
    fun toSubscribeItem(pkg: ProductPackage): ProductBean? =
        pkg.productId?.let { ProductBean(it, pkg.offerId, pkg.countdownOfferId) }
}
