/*
 * Holds one integer flag, read from JSON by Gson under featuredStatus and passed between Android
 * components as a Parcelable. The parcel layout is a single int, which PublishBeanCreator reads
 * back from the same slot.
 */
package com.pelneren.moss.common.bean.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 视频分享bean
 */
data class PublishBean(
    /**
     * 是否允许加入精选，默认 0
     */
    @SerializedName("featuredStatus")
    val featuredStatus: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(featuredStatus)
    }

    class PublishBeanCreator : Parcelable.Creator<PublishBean> {
        override fun createFromParcel(parcel: Parcel): PublishBean {
            return PublishBean(parcel.readInt())
        }

        override fun newArray(size: Int): Array<PublishBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishBean> = PublishBeanCreator()
    }
}
