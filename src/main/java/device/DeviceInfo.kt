package device

import com.tencent.mmkv.MMKV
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

    /** Called before the first page after the splash: settles the device id it will report. */
    fun prepareLaunch() {
        deviceId()
    }
}
