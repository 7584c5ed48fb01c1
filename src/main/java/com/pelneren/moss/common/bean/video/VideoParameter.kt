/*
 * Collects the common parameters for creating a video, mapped to JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel and VideoParameterCreator share a fixed
 * positional layout: strings go in directly, each nullable list or Int is preceded by a 1/0
 * presence marker, and booleans become 1/0 ints. Any field that is added or reordered must change
 * both methods in step.
 */
package com.pelneren.moss.common.bean.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 视频创作的通用参数
 */
data class VideoParameter(
    // 模型id
    @SerializedName("modelID") val modelID: String = "",
    // 描述
    @SerializedName("desc") val desc: String = "",
    // 素材文件
    @SerializedName("fileList") val fileList: List<File>? = emptyList(),
    // 视频时长
    @SerializedName("duration") val duration: Int? = null,
    // 分辨率
    @SerializedName("resolution") val resolution: String? = null,
    // 长宽比
    @SerializedName("aspectRatio") val aspectRatio: String? = null,
    @SerializedName("useOriginPrompt") val useOriginPrompt: Boolean = false,
    /**
     * 任务创建的方式，默认 0
     */
    @SerializedName("createType") val createType: Int? = 0,
    @SerializedName("myTemplateID") val myTemplateId: String = "",
    @SerializedName("previewUrl") val previewUrl: String? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("audioEnabled") val audioEnabled: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modelID)
        dest.writeString(desc)
        // The presence marker comes first, and 0 means null, so an empty list writes 1 and then
        // size 0 and comes back as an empty list, not null.
        if (fileList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fileList.size)
            // Each File writes its own fields inline, so File.CREATOR must consume exactly those
            // values or every later field is misread.
            fileList.forEach { it.writeToParcel(dest, flags) }
        }
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        dest.writeString(resolution)
        dest.writeString(aspectRatio)
        dest.writeInt(if (useOriginPrompt) 1 else 0)
        if (createType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(createType)
        }
        dest.writeString(myTemplateId)
        dest.writeString(previewUrl)
        dest.writeString(prompt)
        dest.writeInt(if (audioEnabled) 1 else 0)
    }

    class VideoParameterCreator : Parcelable.Creator<VideoParameter> {
        override fun createFromParcel(parcel: Parcel): VideoParameter {
            val modelID = parcel.readString()!!
            val desc = parcel.readString()!!
            // Reads the marker, then the count, then that many File records; with marker 1 and
            // count 2 it calls File.CREATOR twice.
            val fileList = if (parcel.readInt() == 0) null else mutableListOf<File>().apply {
                repeat(parcel.readInt()) { add(File.CREATOR.createFromParcel(parcel)) }
            }
            val duration = if (parcel.readInt() == 0) null else parcel.readInt()
            val resolution = parcel.readString()
            val aspectRatio = parcel.readString()
            val useOriginPrompt = parcel.readInt() != 0
            val createType = if (parcel.readInt() == 0) null else parcel.readInt()
            // The trailing arguments are evaluated left to right, so they read myTemplateId,
            // previewUrl, prompt and audioEnabled in the order of the last four writes; orEmpty
            // turns a null myTemplateId into an empty string.
            return VideoParameter(modelID, desc, fileList, duration, resolution, aspectRatio, useOriginPrompt, createType,
                parcel.readString().orEmpty(), parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<VideoParameter?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoParameter> = VideoParameterCreator()
    }
}
