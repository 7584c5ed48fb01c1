package com.pelneren.moss.common.bean.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A store product the app sells: its store id and the offers it is sold under. */
@Parcelize
class ProductBean(
    val productId: String? = null,
    val offerId: String? = null,
    val countdownOfferId: String? = null,
    /** The wallet service's product kind, store id, name, billing cycle, currency and credits. */
    val type: Long? = null,
    val platformId: String? = null,
    val name: String? = null,
    val cycle: Long? = null,
    val currency: String = "",
    val coins: Long? = null,
    /** A credit pack's bonus, as the top-up page shows it on its row and badge; null for none. */
    val tag: String? = null,
) : Parcelable {
    constructor(type: Long?, id: String, platformId: String?, name: String?, cycle: Long?, currency: String, coins: Long?) :
        this(id, null, null, type, platformId, name, cycle, currency, coins)

    val id: String get() = productId.orEmpty()
}
