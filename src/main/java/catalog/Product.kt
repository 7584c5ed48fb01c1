package catalog

import com.pelneren.moss.common.bean.wallet.PackageBean

/** A plan the subscribe pages offer: the server's package (combo), as the paywall reads it. */
class ProductPackage(
    val packageId: String? = null,
    val name: String? = null,
    val planName: String? = null,
    val comboId: String? = null,
    val productId: String? = null,
    val offerId: String? = null,
    val countdownOfferId: String? = null,
    /** The server's package type (1 subscribe, 7/8 direct purchase, 12/15 manage, 14 change). */
    val type: Long? = null,
    /** 1 week, 2 month, 4 year. */
    val periodType: Long? = null,
    val isDefault: Boolean? = null,
    /** Price in cents, and the price before discount. */
    val price: Long? = null,
    val originalPrice: Long? = null,
    val currency: String? = null,
    val benefits: Benefits? = null,
    /** The cycle code billingPeriodLabel reads (1 monthly, 3 yearly, 4 weekly); none from the server. */
    val billingCycleMonths: Long? = null,
    /** What the wallet service's package carries besides; none from the server. */
    val title: String? = null,
    val description: String? = null,
    val platformProductId: String? = null,
    val coins: Long? = null,
    val tag: String? = null,
    val discount: Long? = null,
    val iconUrl: String? = null,
    val sortOrder: Int? = null,
    val selected: Boolean? = null,
) {
    val isDefaultSelected: Boolean? get() = isDefault
    val period: Long? get() = periodType
    val periodUnit: Long? get() = billingCycleMonths

    class Benefits(val items: List<Benefit>)

    class Benefit(val title: String)

    companion object {
        fun from(bean: PackageBean) = ProductPackage(
            packageId = bean.packageId?.toString(),
            name = bean.name,
            planName = bean.planName,
            comboId = bean.comboId,
            productId = bean.productId,
            offerId = bean.offerId,
            countdownOfferId = bean.countdownOfferId,
            type = bean.packageType,
            periodType = bean.periodType,
            price = bean.price,
            currency = bean.currencySymbol,
            benefits = (bean.bonus?.privileges ?: bean.bonus?.privilegeList)
                ?.map { Benefit(it.text.ifEmpty { it.name }) }
                ?.let { Benefits(it) },
        )
    }
}

/** What the store sells for a package: its product id and the package's combo. */
class ProductInfo(
    val id: String,
    val comboId: String? = null,
    val currency: String = "",
    val priceAmount: Long = 0L,
    val rawPriceAmount: Long = 0L,
    /** The wallet service's product kind, store id, name, billing cycle and credits. */
    val type: Long? = null,
    val platformId: String? = null,
    val name: String? = null,
    val cycle: Long? = null,
    val coins: Long? = null,
)

/** A plan priced by the store; [googlePackage] is the server's package it belongs to. */
class Product(
    val details: ProductInfo,
    val displayPrice: String,
    val originalDisplayPrice: String,
    val currencyCode: String,
    val billingPeriod: String,
    /** Prices in micros. */
    val payAmount: Long,
    val originalPayAmount: Long,
    /** The share taken off the regular price, 0 without one. */
    val discount: Float,
) {
    var googlePackage: ProductPackage? = null

    val packageInfo: ProductPackage? get() = googlePackage
    val bean: ProductInfo get() = details
    val price: String get() = displayPrice
    val discountRate: Float get() = discount
    val discountRatio: Float? get() = discount
    val discountPrice: String? get() = displayPrice.takeIf { discount > 0f }
}

/** The store offer a purchase takes: the countdown offer while the countdown runs, else the regular one. */
object OfferUtils {
    fun resolveOfferId(pkg: ProductPackage, isCountdown: Boolean): String =
        (if (isCountdown) pkg.countdownOfferId?.takeIf { it.isNotEmpty() } else null) ?: pkg.offerId.orEmpty()
}
