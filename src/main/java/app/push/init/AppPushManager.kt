/*
 * Decides whether the app should prompt the user to enable push notifications, and reports the
 * device's push token state to the server. The prompt is held back when notifications are already
 * enabled, or when it was dismissed earlier on the same local day. The dismiss time is kept in
 * MMKV, so it survives restarts. Syncing starts only after updateToken supplies a non-empty token;
 * login and foreground events from registerListeners then trigger it again.
 */
package app.push.init

import account.UserSessionListener
import appcontext.AppContextHolder
import device.DeviceInfo
import dispatchers.AppDispatchers
import android.app.Activity
import android.text.format.DateUtils
import com.tencent.mmkv.MMKV
import com.pelneren.moss.common.bean.user.UserBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kv.KvPropertyDelegate
import logging.Logger
import login.LoginFrom
import push.PushStatusData
import account.UserSession
import tracker.ActivityTracker
import utils.PermissionUtils

object AppPushManager {
    private const val TAG = "AppPushManager"
    private val mmkv: MMKV = com.tencent.mmkv.MMKV.mmkvWithID("AppPushManager")
    private val lastDismissTimeDelegate =
        KvPropertyDelegate(
            Long::class,
            mmkv,
            "last_dismiss_time",
            0L
        )
    private var lastDismissTime by lastDismissTimeDelegate
    private var token = ""
    private var pushChannel = ""

    val isPermissionGranted: Boolean
        get() = PermissionUtils.isNotificationEnabled(AppContextHolder.get().app())

    /**
     * DateUtils.isToday compares against the device's local day, so a dismissal at 23:30 yesterday
     * gives false and the prompt may show again; the stored default 0 means the prompt was never
     * dismissed.
     */
    val isShownToday: Boolean
        get() {
        if (lastDismissTime == 0L) return false
        return DateUtils.isToday(lastDismissTime)
    }

    /**
     * Passing force skips both checks and returns true; without it, an enabled permission is
     * checked before the daily limit.
     */
    fun canShowPush(force: Boolean = false): Boolean {
        if (isPermissionGranted && !force) {
            Logger.i(TAG) { "Permission granted:${isPermissionGranted}" }
            return false
        }
        if (isShownToday && !force) {
            Logger.i(TAG) { "Already showed today" }
            return false
        }

        return true
    }

    fun markDismissedNow() {
        lastDismissTime = System.currentTimeMillis()
    }

    fun updateToken(token: String, pushChannel: String) {
        this.token = token
        this.pushChannel = pushChannel
        syncPushStatusInternal()
    }

    private fun syncPushStatusInternal() {
        if (token.isEmpty()) return
        // Each sync adds a permission listener, and the listener's arguments are ignored. The
        // token, channel, login state and notification setting are read only when it fires, so the
        // values from the latest updateToken are the ones sent.
        DeviceInfo.addPermissionListener { _, _ ->
            CoroutineScope(AppDispatchers.default).launch {
                val ps = PushStatusData(
                    token,
                    if (UserSession.loginState.value == true) 2 else 1, // 1游客 2用户
                    pushChannel,
                    PermissionUtils.isNotificationEnabled(AppContextHolder.get().app())
                )
                Logger.i(TAG) { "syncPushStatus: $ps" }
                syncPushStatus(ps)
            }
        }
    }

    /**
     * Until updateToken has stored a non-empty token, these callbacks return without doing
     * anything.
     */
    fun registerListeners() {
        UserSession.addLoginListener(object : UserSessionListener {
            override fun onLogin(loginFrom: LoginFrom, user: UserBean) {
                syncPushStatusInternal()
            }
        })
        ActivityTracker.addForegroundListener(object : ActivityTracker.Listener {
            override fun onFront(activity: Activity) {
                syncPushStatusInternal()
            }
        })
    }
}
