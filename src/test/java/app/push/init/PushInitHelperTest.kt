/*
 * syncPushStatus sends a PushStatusData through NetworkManager to a local BackendServer, which
 * keeps the devices it hears from by token. The base URL is read before the server starts and put
 * back after it shuts down.
 */
package app.push.init

import kotlinx.coroutines.runBlocking
import network.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.PushStatusData
import server.BackendServer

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
        // The server's stored entry for "token-1" must carry enabled as true.
        assertEquals(true, server.devices["token-1"]?.get("enabled")?.asBoolean)
    }
}
