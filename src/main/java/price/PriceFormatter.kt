package price

import com.pelneren.moss.common.bean.wallet.PackageBean
import java.util.Locale

/** A package's price for display: its symbol and the amount in cents as units. */
object PriceFormatter {
    /** The discounted price while the discount applies and one is set, else the full price. */
    fun format(packageBean: PackageBean, discountApplied: Boolean): String {
        val cents = packageBean.discountPrice?.takeIf { discountApplied && it > 0 } ?: packageBean.price ?: 0
        return packageBean.currencySymbol.orEmpty() + String.format(Locale.US, "%.2f", cents.toDouble() / 100)
    }
}
