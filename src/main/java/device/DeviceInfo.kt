package device

import appcontext.AppContextHolder
import com.tencent.mmkv.MMKV
import utils.PermissionUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.UUID

/**
 * This install's device id: made once and kept in MMKV.
 */
object DeviceInfo {
    private const val KEY_DEVICE_ID = "device_id"

    @Volatile
    private var cachedId: String? = null

    fun deviceId(): String = cachedId ?: synchronized(this) {
        cachedId ?: run {
            val store = MMKV.mmkvWithID("DeviceInfo")
            val id = store.decodeString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
                store.encode(KEY_DEVICE_ID, it)
            }
            cachedId = id
            id
        }
    }

    @Volatile
    private var prepared = false
    private val permissionListeners = CopyOnWriteArrayList<(String, Boolean) -> Unit>()

    /**
     * Called before the first page after the splash: settles the device id, then tells each
     * waiting permission listener the notification permission state, once.
     */
    fun prepareLaunch() {
        deviceId()
        prepared = true
        for (listener in permissionListeners) if (permissionListeners.remove(listener)) notifyPermission(listener)
    }

    /**
     * [listener] gets (permission, granted) for the notification permission once, when the
     * launch is prepared, at once if it already is.
     */
    fun addPermissionListener(listener: (String, Boolean) -> Unit) {
        if (prepared) notifyPermission(listener) else {
            permissionListeners.add(listener)
            if (prepared && permissionListeners.remove(listener)) notifyPermission(listener)
        }
    }

    private fun notifyPermission(listener: (String, Boolean) -> Unit) {
        val context = AppContextHolder.get().app()
        listener(NOTIFICATION_PERMISSION, PermissionUtils.isNotificationEnabled(context))
    }

    private const val NOTIFICATION_PERMISSION = "android.permission.POST_NOTIFICATIONS"
}
