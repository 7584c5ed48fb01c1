package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The size, in pixels, a picked image is to be brought to for creation.
 */
@Parcelize
data class TargetSize(
    val width: Int = 0,
    val height: Int = 0,
) : Parcelable
