/*
 * Runs FcmTokenHelper against a local BackendServer by pointing NetworkManager.baseUrl at it.
 * After each test, restore stops the server and puts the saved URL back. Each test idles the main
 * looper so start-up work posted there runs, then gets the token. It then polls up to 50 times at
 * 100 ms, about five seconds, because the token reaches the server off the test thread.
 */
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
import org.robolectric.shadows.ShadowLog
import scheduling.Schedulers
import server.BackendServer
import java.util.concurrent.RunnableScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor

/** FcmTokenHelper.init runs from the app's start (StartupTasks). */
@RunWith(RobolectricTestRunner::class)
class FcmTokenHelperTest {
    private val server = BackendServer()
    /**
     * Read when the class is constructed, before any test overwrites it, so restore can put back
     * the value from before.
     */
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
        // Stops sleeping as soon as the server has a device entry under this token.
        repeat(50) { if (server.devices[token] == null) Thread.sleep(100) }
        assertTrue(token.isNotEmpty())
        assertEquals("fcm", server.devices[token]?.get("channel")?.asString)
    }

    @Test
    fun theScheduledHeartbeatSendsTheTokenAndLogsTheAnswer() {
        NetworkManager.baseUrl = server.start()
        shadowOf(Looper.getMainLooper()).idle()
        val token = FcmTokenHelper.getToken()
        // The app's start scheduled it every ten minutes: run it now instead.
        val executor = Schedulers.executor() as ScheduledThreadPoolExecutor
        repeat(50) { if (executor.queue.isEmpty()) Thread.sleep(100) }
        // The periodic task is the heartbeat; one-shot tasks in the same queue are skipped.
        val heartbeat = executor.queue.first { (it as RunnableScheduledFuture<*>).isPeriodic }
        // Taken out of the queue so the executor's thread does not also run it while the test runs
        // it directly.
        executor.remove(heartbeat)
        heartbeat.run()

        // The backend's answer carries the token it was sent.
        fun answered() = ShadowLog.getLogsForTag("FcmHelper").any { "data=$token" in it.msg }
        // Each empty poll also idles the main looper, so anything the reply posts there gets to
        // run and log.
        repeat(50) { if (!answered()) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        assertTrue(token.isNotEmpty() && answered())
    }
}
