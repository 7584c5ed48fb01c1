package app.push.init

import kotlinx.coroutines.runBlocking
import network.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import push.PushStatusData
import server.BackendServer
import java.net.ConnectException
import java.net.InetAddress
import java.net.ServerSocket

/** The push status sync goes through NetworkManager to the backend stand-in and back. */
@RunWith(RobolectricTestRunner::class)
class PushInitHelperTest {

    private val server = BackendServer()
    private val savedBaseUrl = NetworkManager.baseUrl

    @Before
    fun pointAtServer() {
        NetworkManager.baseUrl = server.start()
    }

    @After
    fun restore() {
        server.shutdown()
        NetworkManager.baseUrl = savedBaseUrl
    }

    @Test
    fun syncReachesTheServerAndItsAnswerComesBack() = runBlocking {
        val response = syncPushStatus(PushStatusData("token-1", 2, "fcm", true))!!

        assertTrue(response.isSuccess())
        assertEquals(true, server.devices["token-1"]?.get("enabled")?.asBoolean)
    }

    @Test
    fun anErrorAnswerIsParsedAndReported() = runBlocking {
        val response = syncPushStatus(PushStatusData("", 1, "fcm", false))!!

        assertFalse(response.isSuccess)
        assertEquals(400, response.error?.code)
        assertEquals("no push token", response.error?.message)
        assertTrue(ShadowLog.getLogsForTag("ApiLogger").any { "/public/v1/api/user/push/device_sync" in it.msg })
    }

    @Test
    fun aRefusedConnectionGivesTheClientErrorWithItsCause() = runBlocking {
        val closedPort = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        NetworkManager.baseUrl = "http://127.0.0.1:$closedPort"

        val response = syncPushStatus(PushStatusData("token-2", 1, "fcm", true))!!

        assertFalse(response.isSuccess)
        assertEquals(-9528, response.error?.code)
        assertTrue(response.exception is ConnectException)
        assertTrue(ShadowLog.getLogsForTag("NetworkManager").any { "device_sync" in it.msg })
    }
}
