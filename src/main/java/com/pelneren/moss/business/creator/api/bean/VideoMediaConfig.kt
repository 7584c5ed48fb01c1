/*
 * Carries the creator's video limits, with zero and empty defaults, and returns the same few
 * fields under several names, each getter giving the stored value unchanged.
 */
package com.pelneren.moss.business.creator.api.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Creator video upload settings, as AudioMediaConfig is for audio.
 */
@Parcelize
data class VideoMediaConfig(
    val maxCount: Int = 0,
    val maxFileSizeBytes: Long = 0,
    val minDurationMs: Long = 0,
    val maxDurationMs: Long = 0,
    val maxTotalDurationMs: Long = 0,
    val mimeTypes: List<String> = emptyList(),
) : Parcelable {
    /**
     * maxCountValue, count, maxCount() and maxVideoCount() all return maxCount.
     */
    val maxCountValue: Int get() = maxCount
    val mimeTypesValue: List<String> get() = mimeTypes
    val count: Int get() = maxCount

    fun maxCount(): Int = maxCount
    fun maxVideoCount(): Int = maxCount
    fun allowedFormats(): List<String> = mimeTypes
    fun maxSizeBytes(): Long = maxFileSizeBytes
    fun minDurationMs(): Long = minDurationMs
    fun maxDurationMs(): Long = maxDurationMs
    fun maxTotalDurationMs(): Long = maxTotalDurationMs
}
