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
import java.util.concurrent.RunnableScheduledFuture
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
        // The executor outlives one test (the sandbox keeps it), so the next run is up to 600 s away.
        val queued = (Schedulers.executor() as ScheduledThreadPoolExecutor).queue
        repeat(50) { if (queued.isEmpty()) Thread.sleep(100) }
        assertTrue(queued.isNotEmpty() && queued.all {
            (it as RunnableScheduledFuture<*>).isPeriodic && it.getDelay(TimeUnit.SECONDS) in 0..600
        })
    }
}
