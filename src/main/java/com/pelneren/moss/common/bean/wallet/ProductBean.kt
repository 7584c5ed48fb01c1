package com.pelneren.moss.common.bean.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A store product the app sells: its store id and the offers it is sold under. */
@Parcelize
class ProductBean(
    val productId: String? = null,
    val offerId: String? = null,
    val countdownOfferId: String? = null,
) : Parcelable
