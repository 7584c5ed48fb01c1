/*
 * Requests runtime permissions through a PermissionFragment and passes the system's answer to one
 * remembered listener. requestPermissionsAsync reports permissions already held as granted at
 * once, may show a rationale dialog, marks each missing permission as asked in MMKV storage, and
 * then asks the fragment, using a request code derived from the listener.
 * onRequestPermissionsResult accepts only that code, marks permanent denials, dismisses the dialog
 * and passes the results on. The two calls share the listener and dialog fields, so only the
 * latest request is answered.
 */
package permission

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tencent.mmkv.MMKV
import com.pelneren.moss.common.util.ResourceIds
import logging.Logger
import widget.PermissionRationaleDialog

class PermissionContext : PermissionHost {

    companion object {
        // Result for a permission that was denied and may no longer show a rationale.
        private const val DENIED_PERMANENTLY = -2
        private const val TAG = "PermissionContext"

        /**
         * Holds a per-permission flag that reads as true until the permission has been requested
         * once; requestPermissionsAsync writes false for each permission it asks for.
         */
        private val storage = MMKV.mmkvWithID("PermissionContext")

        private val permissionLabels = mapOf(
            Manifest.permission.READ_EXTERNAL_STORAGE to ResourceIds.Strings.permission_storage_rationale,
            Manifest.permission.WRITE_EXTERNAL_STORAGE to ResourceIds.Strings.permission_storage_rationale,
            Manifest.permission.CAMERA to ResourceIds.Strings.permission_camera_rationale,
            Manifest.permission.POST_NOTIFICATIONS to ResourceIds.Strings.permission_notification_rationale
        )
    }

    /**
     * Holds only the most recent listener; a new request replaces it, so results carrying an older
     * request code are dropped.
     */
    private var listener: PermissionResultListener? = null
    private var dialog: Dialog? = null

    private class GrantCallback(
        private val grantedRunnable: () -> Unit,
        private val callback: ((Boolean) -> Unit)?
    ) : PermissionResultListener {
        override fun onPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
            // Only the first grant result decides, which suits single-permission requests such as
            // those from requestPermissionWithCallback.
            when (grantResults.firstOrNull()) {
                PackageManager.PERMISSION_GRANTED -> grantedRunnable()
                PermissionContext.DENIED_PERMANENTLY -> callback?.invoke(true)
                else -> callback?.invoke(false)
            }
        }
    }

    override fun requestPermissionsAsync(
        requestContext: PermissionFragment,
        permissions: Array<String>,
        showRationale: Boolean,
        resultListenerAsync: PermissionResultListener
    ) {
        // Without a context the call returns and no listener is invoked.
        val context = requestContext.context ?: return
        val needRequestPermissions = filterNotGranted(context, permissions)
        Logger.log(TAG) { "checkPermissionAsync: requested=${permissions.toList()}, needed=${needRequestPermissions.toList()}" }

        if (needRequestPermissions.isEmpty()) {
            Logger.log(TAG) { "checkPermissionAsync: all already granted, invoking callback directly" }
            // Answered synchronously, with no system prompt.
            resultListenerAsync.onPermissionResult(permissions, IntArray(permissions.size){PackageManager.PERMISSION_GRANTED})
        } else {
            val alreadyGrantedPermissions = ArrayList(permissions.toList())
            alreadyGrantedPermissions.removeAll(needRequestPermissions.toList())
            // The listener may be called twice: first here with only the permissions already held,
            // and later with the system's results for the rest.
            if(alreadyGrantedPermissions.isNotEmpty()) {
                Logger.log(TAG) { "checkPermissionAsync: partial already granted=$alreadyGrantedPermissions, invoking partial callback" }
                resultListenerAsync.onPermissionResult(alreadyGrantedPermissions.toTypedArray(), IntArray(alreadyGrantedPermissions.size){ PackageManager.PERMISSION_GRANTED })
            }
            if (showRationale && context is Activity) {
                // Only the first missing permission gets a dialog, and only when the context is an
                // Activity. This runs before the loop below, so the dialog still sees the stored
                // first-time flag.
                dialog = showRationaleDialog(needRequestPermissions.first(), context)
            }

            for (permission in needRequestPermissions) {
                storage.encode(permission, false)
            }

            listener = resultListenerAsync
            requestContext.requestPermissions(needRequestPermissions, requestCodeOf(resultListenerAsync))
        }
    }

    override fun checkPermission(context: Context, permission: String): Int {
        val result = try {
            // Any throwable from the check is printed and counted as denied.
            context.checkPermission(permission, Process.myPid(), Process.myUid())
        } catch (e: Throwable) {
            e.printStackTrace()
            PackageManager.PERMISSION_DENIED
        }
        return result
    }

    private fun filterNotGranted(context: Context, permissions: Array<String>): Array<String> {
        return permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }.toTypedArray()
    }

    // Request codes are limited to the lower 16 bits.
    private fun requestCodeOf(permissionListener: PermissionResultListener?): Int {
        // For example, a hash of 0x12345678 gives 0x5678 (22136), and a null listener hashes to 0.
        return permissionListener.hashCode().and(0XFFFF)
    }

    private fun showRationaleDialog(permission: String, activity: Activity): Dialog? {
        val denied = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED
        val firstTime = storage.decodeBool(permission, true)
        val canShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        val permissionLabel = permissionLabels[permission]

        // A dialog appears only for a denied permission that has a known label and was either
        // never requested before or still allows a rationale.
        return if (denied && permissionLabel != null && (firstTime || canShowRationale)) {
            PermissionRationaleDialog(activity).apply {
                setMessageRes(permissionLabel)
                show()
            }
        } else {
            null
        }
    }

    override fun requestPermissionWithCallback(requestContext: PermissionFragment, permission: String, showRationale: Boolean, callback: ((Boolean) -> Unit)?, grantedRunnable: () -> Unit) {
        requestPermissionsAsync(requestContext, arrayOf(permission), showRationale, GrantCallback(grantedRunnable, callback))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, activity: Activity) {
        if (requestCode == requestCodeOf(listener)) {
            for (i in permissions.indices) {
                // The array is changed in place: a denied entry that can no longer show a
                // rationale becomes DENIED_PERMANENTLY, which GrantCallback reports as
                // callback(true).
                if (i < grantResults.size && grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    grantResults[i] = DENIED_PERMANENTLY
                }
            }
            dialog?.dismiss()
            dialog = null
            listener?.onPermissionResult(permissions, grantResults)
        }
    }
}
