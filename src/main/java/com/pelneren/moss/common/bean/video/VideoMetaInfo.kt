/*
 * Holds a video's voice flag, duration, nested MediaInfo and enabled flag, mapped by Gson and
 * parceled for Android. Parceling is positional, with booleans stored as 1 or 0 ints, so the
 * creator must read the fields in the order they were written.
 */
package com.pelneren.moss.common.bean.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoMetaInfo(
    @SerializedName("hasVoice") val hasVoice: Boolean = false,
    @SerializedName("duration") val duration: Long = 0,
    @SerializedName("mediaInfo") val mediaInfo: MediaInfo = MediaInfo(),
    @SerializedName("enabled") val enabled: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasVoice) 1 else 0)
        dest.writeLong(duration)
        // MediaInfo writes its fields inline rather than through writeParcelable, so no class name
        // is stored and the read side must call MediaInfo.CREATOR directly at this point.
        mediaInfo.writeToParcel(dest, flags)
        dest.writeInt(if (enabled) 1 else 0)
    }

    class VideoMetaInfoCreator : Parcelable.Creator<VideoMetaInfo> {
        override fun createFromParcel(parcel: Parcel): VideoMetaInfo {
            val hasVoice = parcel.readInt() != 0
            val duration = parcel.readLong()
            val mediaInfo = MediaInfo.CREATOR.createFromParcel(parcel)
            return VideoMetaInfo(hasVoice, duration, mediaInfo, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VideoMetaInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoMetaInfo> = VideoMetaInfoCreator()
    }
}
