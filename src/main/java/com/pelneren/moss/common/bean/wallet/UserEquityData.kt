package com.pelneren.moss.common.bean.wallet

import com.google.gson.annotations.SerializedName

/** The user's credits and subscription: the label and text the home shows, the count and level. */
data class UserEquityData(
    @SerializedName("label") private val label: String = "",
    @SerializedName("equityCount") private val equityCount: Int = 0,
    @SerializedName("equityText") private val equityText: String? = null,
    @SerializedName("subscriptionLevel") val subscriptionLevel: Int = 0,
) {
    fun label(): String = label

    fun equityCount(): Int = equityCount

    fun equityText(): String? = equityText
}
