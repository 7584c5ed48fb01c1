package feed

import android.content.Context
import android.os.Looper
import com.pelneren.moss.business.detail.api.DetailArgs
import detail.api.DetailApi
import network.NetworkManager
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import service.ServiceLocator
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import model.TemplateInfo

/**
 * What the feed tests share: the backend stand-in the app is pointed at, and, for the services of
 * other areas the home page looks up (detail), test doubles that record the calls.
 */
class FeedTestSupport {
    val backend = BackendServer()
    val openedDetails = ArrayList<DetailArgs>()

    fun start() {
        NetworkManager.baseUrl = backend.start()
        ServiceLocator.register(DetailApi::class.java) {
            object : DetailApi {
                override fun openDetail(context: Context, args: DetailArgs) {
                    openedDetails.add(args)
                }
                override fun showMoreDialog(fragmentManager: FragmentManager, args: VideoMoreDialogArgs) {}
                override fun downloadImage(info: TemplateInfo, onFinish: () -> Unit) {}
            }
        }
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
