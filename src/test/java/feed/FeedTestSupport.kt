package feed

import android.os.Looper
import network.NetworkManager
import org.robolectric.Shadows.shadowOf
import server.BackendServer

/** What the feed tests share: the backend stand-in the app is pointed at. */
class FeedTestSupport {
    val backend = BackendServer()

    fun start() {
        NetworkManager.baseUrl = backend.start()
    }

    fun stop() = backend.shutdown()

    /** Runs the main looper until [done] holds (requests and polls run on their own threads), at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
