package offer

import com.pelneren.moss.common.bean.wallet.PackageBean
import com.pelneren.moss.common.bean.wallet.ProductBean

/** The store offer a product is sold under: the countdown offer while it runs, else its own. */
object OfferSelector {
    fun select(product: ProductBean, isCountdown: Boolean): String =
        (if (isCountdown) product.countdownOfferId?.takeIf { it.isNotEmpty() } else null) ?: product.offerId.orEmpty()
}

/** The same choice for a package. */
object OfferUtil {
    fun getOfferId(packageBean: PackageBean, isCountdown: Boolean): String? =
        (if (isCountdown) packageBean.countdownOfferId?.takeIf { it.isNotEmpty() } else null) ?: packageBean.offerId
}
