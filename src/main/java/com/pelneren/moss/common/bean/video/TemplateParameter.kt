/*
 * Wraps one template identifier, empty by default, so Gson can map it and Android can parcel it as
 * a single string.
 */
package com.pelneren.moss.common.bean.video

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TemplateParameter(
    @SerializedName("templateID") val templateID: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateID)
    }

    class TemplateParameterCreator : Parcelable.Creator<TemplateParameter> {
        override fun createFromParcel(parcel: Parcel): TemplateParameter {
            // The not-null assertion relies on writeToParcel having written the non-null
            // templateID, so a parcel with a null string in this slot would throw here.
            return TemplateParameter(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TemplateParameter?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateParameter> = TemplateParameterCreator()
    }
}
