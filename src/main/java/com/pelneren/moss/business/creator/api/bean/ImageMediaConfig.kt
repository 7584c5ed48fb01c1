package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Creator image upload settings: how many images, how large, which formats, and the size they are
 * brought to.
 */
@Parcelize
data class ImageMediaConfig(
    val maxCount: Int = 0,
    val maxFileSizeBytes: Long = 0,
    val mimeTypes: List<String> = emptyList(),
    val targetSize: TargetSize? = null,
) : Parcelable {
    val maxCountValue: Int get() = maxCount
    val mimeTypesValue: List<String> get() = mimeTypes
    val count: Int get() = maxCount

    fun maxCount(): Int = maxCount
    fun maxImageCount(): Int = maxCount
    fun allowedFormats(): List<String> = mimeTypes
    fun maxSizeBytes(): Long = maxFileSizeBytes
}
