package push

import android.os.Looper
import device.DeviceInfo
import network.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scheduling.Schedulers
import server.BackendServer
import java.util.concurrent.Delayed
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** FcmTokenHelper.init runs from the app's start (StartupTasks). */
@RunWith(RobolectricTestRunner::class)
class FcmTokenHelperTest {
    private val server = BackendServer()
    private val savedBaseUrl = NetworkManager.baseUrl

    @After
    fun restore() {
        server.shutdown()
        NetworkManager.baseUrl = savedBaseUrl
    }

    @Test
    fun theNewTokenIsStoredAndReachesDeviceSync() {
        NetworkManager.baseUrl = server.start()
        shadowOf(Looper.getMainLooper()).idle()
        DeviceInfo.prepareLaunch()

        val token = FcmTokenHelper.getToken()
        repeat(50) { if (server.devices[token] == null) Thread.sleep(100) }
        assertTrue(token.isNotEmpty())
        assertEquals("fcm", server.devices[token]?.get("channel")?.asString)
    }

    @Test
    fun theHeartbeatRepeatsEveryTenMinutes() {
        val queued = (Schedulers.executor() as ScheduledThreadPoolExecutor).queue
        val delays = { queued.map { (it as Delayed).getDelay(TimeUnit.SECONDS) } }
        repeat(50) { if (delays().any { it < 590 }) Thread.sleep(100) }
        assertTrue(delays().isNotEmpty() && delays().all { it in 590..600 })
    }
}
