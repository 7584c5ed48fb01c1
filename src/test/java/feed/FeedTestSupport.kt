package feed

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.common.model.event.EventModel
import detail.api.DetailApi
import navigation.FeedController
import navigation.FeedNavigator
import network.NetworkManager
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import service.ServiceLocator
import androidx.fragment.app.FragmentManager
import com.pelneren.moss.business.detail.api.VideoMoreDialogArgs
import com.pelneren.moss.common.bean.video.Feed
import feed.CreateMode
import feed.CreateScene
import model.TemplateInfo

/**
 * What the feed tests share: the backend stand-in the app is pointed at, and, for the services of
 * other areas the home page looks up (creator, detail), test doubles that record the calls.
 */
class FeedTestSupport {
    val backend = BackendServer()
    val openedDetails = ArrayList<DetailArgs>()

    fun start() {
        NetworkManager.baseUrl = backend.start()
        ServiceLocator.register(FeedNavigator::class.java) {
            object : FeedNavigator {
                override fun onHomeShown() {}
                override fun openFunction(kind: ActionKind, activity: Activity, eventModel: EventModel) {}
                override fun controller() = object : FeedController {
                    override fun refresh() {}
                }
                override fun openFeed(activity: Activity, feed: Feed, eventModel: EventModel?) {}
                override fun openFeed(activity: Activity, feed: Feed, scene: CreateScene, kind: ActionKind, eventModel: EventModel?) {}
                override fun openBananaCreate(activity: Activity, feed: Feed, mode: CreateMode, kind: ActionKind, eventModel: EventModel?) {}
            }
        }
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

    /** Runs the main looper until [done] holds (requests run on their own threads), at most 5 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
