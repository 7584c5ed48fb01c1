package com.pelneren.moss.business.wallet.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the subscribe page opens: on which tab (-1: its own choice), with what analytics context,
 * whether it popped up by itself, and whether this is the user's first subscription.
 */
@Parcelize
data class SubscribeParam<T : Parcelable>(
    val tabIndex: Int = 0,
    val eventModel: T? = null,
    val autoPopup: Boolean = false,
    val isFirstSubscribe: Boolean = false,
) : Parcelable
