package com.pelneren.moss.common.bean.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A subscription package as the server sends it: its ids, kind codes (period 1 week, 2 month,
 * 3 quarter, 4 year; button and badge types), prices in cents, the store product and offers it
 * sells through, its texts and its bonus.
 */
@Parcelize
class PackageBean(
    val packageId: Long? = null,
    val packageType: Long? = null,
    val periodType: Long? = null,
    val badgeType: Long? = null,
    val durationType: Long? = null,
    val buttonType: Long? = null,
    val promotionType: Int = 0,
    val isSubscribed: Boolean = false,
    val browser: Boolean = false,
    val packageName: String? = null,
    val name: String? = null,
    val title: String = "",
    val packageCode: String? = null,
    val planName: String? = null,
    val durationName: String? = null,
    val comboId: String? = null,
    val price: Long? = null,
    val discountPrice: Long? = null,
    val refundAmount: Long? = null,
    val discount: Long? = null,
    val bonusAmount: Long? = null,
    val currencySymbol: String? = null,
    val productId: String? = null,
    val offerId: String? = null,
    val countdownOfferId: String? = null,
    val extra: Map<String, String> = emptyMap(),
    val bonus: Bonus? = null,
) : Parcelable {

    /** A package as the wallet service builds it; what this bean has no field for stays out. */
    constructor(
        packageId: Long?, name: String?, title: String?, description: String?, price: Long?, originalPrice: Long?,
        currency: String?, period: Long?, productId: String?, platformProductId: String?, coins: Long?, tag: String?,
        discount: Long?, iconUrl: String?, sortOrder: Int?, selected: Boolean?,
    ) : this(
        packageId = packageId, periodType = period, name = name, title = title.orEmpty(), price = price,
        discount = discount, currencySymbol = currency, productId = productId ?: platformProductId,
    )

    /** What the package adds: privileges (by text and name, or by description), a label, an amount and tags. */
    @Parcelize
    class Bonus(
        val privileges: List<Privilege>? = null,
        val privilegeList: List<Privilege>? = null,
        val label: String? = null,
        val amount: Int? = null,
        val tags: List<String>? = null,
    ) : Parcelable

    @Parcelize
    class Privilege(val text: String = "", val name: String = "", val desc: String = "") : Parcelable
}
