package com.pelneren.moss.business.setting.api.bean

import com.google.gson.annotations.SerializedName

/**
 * A home banner from the app settings: its image (and moving image), the link it opens, and the
 * oldest app version (code) that shows it; 0 shows it everywhere.
 */
data class HomeBannerBean(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("imageUrl") val imageUrl: String = "",
    @SerializedName("animatedUrl") val animatedUrl: String = "",
    @SerializedName("jumpUrl") val jumpUrl: String = "",
    @SerializedName("minVersionCode") val minVersionCode: Int = 0,
) {
    fun id(): String? = id

    fun title(): String? = title

    fun subtitle(): String? = subtitle
}
