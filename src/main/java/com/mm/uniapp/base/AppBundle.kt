/*
 * Carries one bundle's type, name, version and MD5 string across Android Parcels. writeToParcel
 * writes the fields in a fixed order, and the creator reads them back in that same order.
 */
package com.mm.uniapp.base

import android.os.Parcel
import android.os.Parcelable
import app.base.BundleType

data class AppBundle(
    val bundleType: BundleType,
    val bundleName: String,
    val bundleVersion: Int,
    val bundleMd5: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by name so createFromParcel can rebuild it with valueOf, which
        // throws IllegalArgumentException for an unknown name.
        dest.writeString(bundleType.name)
        dest.writeString(bundleName)
        dest.writeInt(bundleVersion)
        dest.writeString(bundleMd5)
    }

    class AppBundleCreator : Parcelable.Creator<AppBundle> {
        override fun createFromParcel(
            source: Parcel
        ): AppBundle {
            // Reads must follow the write order in writeToParcel, and a null string makes the !!
            // throw.
            val bundleType = BundleType.valueOf(source.readString()!!)
            val bundleName = source.readString()!!
            val bundleVersion = source.readInt()
            val bundleMd5 = source.readString()!!
            return AppBundle(bundleType, bundleName, bundleVersion, bundleMd5)
        }

        override fun newArray(
            size: Int
        ): Array<AppBundle?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<AppBundle> = AppBundleCreator()
    }
}
