package permission

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import base.BaseFragment

/** The answer to a permission request: each permission with its result. */
interface PermissionResultListener {
    fun onPermissionResult(permissions: Array<out String>, grantResults: IntArray)
}

/** Runs runtime permission requests for a page and hands their results back. */
interface PermissionHost {
    fun requestPermissionsAsync(
        requestContext: PermissionFragment,
        permissions: Array<String>,
        showRationale: Boolean,
        resultListenerAsync: PermissionResultListener
    )

    fun checkPermission(context: Context, permission: String): Int

    fun requestPermissionWithCallback(
        requestContext: PermissionFragment,
        permission: String,
        showRationale: Boolean,
        callback: ((Boolean) -> Unit)?,
        grantedRunnable: () -> Unit
    )

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, activity: Activity)
}

/** A page that requests runtime permissions for the contexts attached to it. */
interface PermissionManagerHost {
    fun requestRuntimePermissions(
        requestContext: PermissionFragment,
        permissions: Array<String>,
        showRationale: Boolean,
        listener: PermissionResultListener
    )
}

/** Told the path of a screenshot taken while the page is shown. */
interface ScreenshotCallback {
    fun onScreenshotCaptured(path: String)
}

/** Screenshot detection for a page. */
interface ScreenContext {
    fun isScreenshotsProtected(): Boolean

    fun setScreenshotsProtected(protected: Boolean)

    fun BaseFragment.attachFragment()
}

/** FLAG_SECURE on a page's window. */
interface SecureFlagContext {
    fun clearSecureFlag()

    fun BaseFragment.attach()

    fun applySecureFlag()
}

/** Whether pages may protect their screens from capture. */
interface ScreenProtectionService {
    fun isEnabled(): Boolean
}

/** The time a page has stayed in the foreground. */
interface StayDurationTracker {
    var resumeTime: Long
    val totalStayDuration: Long

    fun Fragment.startTracking()

    fun resetDuration()

    fun Fragment.addStayDuration(duration: Long)

    fun Fragment.onVisibilityChanged(visible: Boolean)
}

/** Hands a page's result to whoever listens for it. */
interface FragmentResultListener {
    fun BaseFragment.forwardResult(requestKey: String, params: Bundle)
}
