/*
 * Points NetworkManager at a local BackendServer and checks that requests depend on SuperGuard. A
 * request goes through while the guard is enabled. After the app's source path is changed and the
 * guard is re-initialised, the same request throws IllegalStateException. The saved base URL and
 * the guard's enabled flag are restored afterwards, because both are static state other tests
 * share.
 */
package net.dravetec

import android.os.Looper
import guard.SuperGuard
import network.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.BackendServer

/** The guard, initialised at the app's start, lets NetworkManager's requests through until its check fails. */
@RunWith(RobolectricTestRunner::class)
class SignInterceptorTest {
    private val server = BackendServer()
    /**
     * Captured at construction, before pointAtServer changes it.
     */
    private val savedBaseUrl = NetworkManager.baseUrl

    @Before
    fun pointAtServer() {
        NetworkManager.baseUrl = server.start()
    }

    @After
    fun restore() {
        server.shutdown()
        NetworkManager.baseUrl = savedBaseUrl
        SuperGuard.enabled = true
    }

    @Test
    fun requestsGoOnWhileTheGuardPassesAndFailOnceItReportsDisabled() {
        // The server answers this unknown path with 404, which shows the request reached it.
        val request = { NetworkManager.httpInterface.get("/none", null, null, null).execute() }
        shadowOf(Looper.getMainLooper()).idle()
        // The app's startup initialisation has already logged the guard as enabled.
        assertTrue(ShadowLog.getLogsForTag("SuperGuard").any { it.msg == "guard enabled: true" })
        assertFalse(SuperGuard.isDisabled)
        assertEquals(404, request().code())

        val app = RuntimeEnvironment.getApplication()
        // Points the app's recorded source APK at a path that does not exist, so the guard's check
        // fails on its next run.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.sourceDir = "/no/such.apk"
        // Re-runs initialisation with the existing config. The idle below lets any posted result
        // arrive.
        SuperGuard.initialize(SuperGuard.config!!)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SuperGuard.isDisabled)
        // Once the guard reports disabled, the same request throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { request() }
    }
}
