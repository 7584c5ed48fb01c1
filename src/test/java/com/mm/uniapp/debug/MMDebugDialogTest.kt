/*
 * Checks the debug tag shown over the home screen when the application is marked debuggable. Its
 * text names the bundle type and the bundle, and clicking it opens a dialog. The dialog's recycler
 * view must list a header row and then a row for the bundle with its type.
 */
package com.mm.uniapp.debug

import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeHostActivity
import com.mm.uniapp.base.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MMDebugDialogTest {
    @Test
    fun theDebugTagOverTheHomeScreenOpensTheDialogListingTheBundlesWithTheirTypes() {
        // Sets FLAG_DEBUGGABLE on the shared application info before the activity is built. The
        // tag lookup below expects the tag to exist.
        RuntimeEnvironment.getApplication().applicationInfo.flags =
            RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val tag = activity.findViewById<DebugTag>(R.id.debug_tag)!!
        // The two lines hold the type and the bundle name with its version number.
        assertEquals("H5-ASSETS\nmain-1", tag.text.toString())

        tag.performClick()
        // Runs the work the click queued on the paused main looper, so the dialog exists before
        // ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle()

        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        // A RecyclerView creates no child rows until it is measured and laid out. The width is
        // fixed at 1080 and the height is capped at 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Each row is a ViewGroup of TextViews. The text of each row becomes one inner list, in
        // child order.
        val rows = (0 until list.childCount).map { i ->
            (list.getChildAt(i) as ViewGroup).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } }
        }
        assertEquals(listOf(listOf("bundleInfo", "main ASSETS v1 md5:"), listOf("main", "H5-ASSETS")), rows)
    }
}
