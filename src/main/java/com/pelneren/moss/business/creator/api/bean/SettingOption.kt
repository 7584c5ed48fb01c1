/*
 * Parcelable holder of optional settings that Gson fills by JSON key.
 */
package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * All four values are nullable Longs, so a missing key stays null instead of zero.
 */
@Parcelize
data class SettingOption(
    @SerializedName("durations")
    val durations: Long? = null,
    @SerializedName("resolutions")
    val resolutions: Long? = null,
    @SerializedName("modes")
    val modes: Long? = null,
    @SerializedName("aspectRatios")
    val aspectRatios: Long? = null,
) : Parcelable
