/*
 * Checks how BaseFragment reports a denied camera request to its PermissionResultListener. While a
 * rationale would still be shown, the denial passes through as PERMISSION_DENIED. Once no
 * rationale would be shown, it is reported as -2. Each round uses a new activity and fragment, so
 * only the rationale flag differs between the two denials.
 */
package permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import base.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionContextTest {
    @Test
    fun aPermissionDeniedTwiceIsReportedAsPermanentlyDenied() {
        // Collects every grant result from both rounds, in order.
        val results = mutableListOf<Int>()
        val listener = object : PermissionResultListener {
            override fun onPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
                results += grantResults.toList()
            }
        }
        // Each time a page asks for the camera and the user denies; the second time the system
        // has no rationale left to show.
        for (rationaleAfterDenial in listOf(true, false)) {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val page = BaseFragment()
            activity.supportFragmentManager.beginTransaction().add(page, "page").commitNow()
            page.requestRuntimePermissions(page, arrayOf(Manifest.permission.CAMERA), true, listener)
            // The rationale flag is set between the request and its result: true in the first
            // round, false in the second.
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, rationaleAfterDenial)
            val request = shadowOf(activity).lastRequestedPermission
            // Feeds the denial back through the activity with the recorded request code, as the
            // system would.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            shadowOf(Looper.getMainLooper()).idle()
        }

        // -2: denied for good.
        assertEquals(listOf(PackageManager.PERMISSION_DENIED, -2), results)
    }
}
