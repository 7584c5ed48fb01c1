package com.pelneren.moss.common.bean.wallet

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A promotion the server runs for the user: its type and whether the user has used it. */
@Parcelize
class PromotionInfo(
    @SerializedName("type") private val type: String? = null,
    @SerializedName("used") private val used: Boolean = false,
) : Parcelable {
    fun getType(): String? = type

    fun isUsed(): Boolean = used
}
