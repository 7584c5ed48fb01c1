/*
 * Writes an AppBundle into an Android Parcel and reads it back through CREATOR. The copy must be
 * equal to the original.
 */
package com.mm.uniapp.base

import android.os.Parcel
import app.base.BundleType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppBundleTest {

    @Test
    fun bundleSurvivesAParcel() {
        val bundle = AppBundle(BundleType.OFFLINE, "videoApp", 12, "abc")
        val parcel = Parcel.obtain()
        bundle.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts from the first written field.
        parcel.setDataPosition(0)
        assertEquals(bundle, AppBundle.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
