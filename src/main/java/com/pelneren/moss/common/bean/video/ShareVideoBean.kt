/*
 * Wraps one share identifier so Gson can map it and Android can parcel it; the parcel holds just
 * that string.
 */
package com.pelneren.moss.common.bean.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ShareVideoBean(
    // 任务中的shareID
    @SerializedName("shareID")
    val shareID: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shareID)
    }

    class ShareVideoBeanCreator : Parcelable.Creator<ShareVideoBean> {
        override fun createFromParcel(parcel: Parcel): ShareVideoBean {
            // The not-null assertion holds when the parcel came from writeToParcel, because
            // shareID is non-null and is written as the only value.
            return ShareVideoBean(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShareVideoBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareVideoBean> = ShareVideoBeanCreator()
    }
}
