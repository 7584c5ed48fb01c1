package detail

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.detail.impl.ui.detail.VideoDetailActivity
import com.pelneren.moss.common.bean.video.BaseInfo
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.model.event.detail.DetailEventModel
import android.content.Intent
import network.NetworkManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class DetailSmokeTest {
    @Test
    fun opens() {
        val backend = BackendServer()
        NetworkManager.baseUrl = backend.start()
        val args = DetailArgs(DetailEventModel("home"), FeedDisplayItem(Feed(type = 1, baseInfo = BaseInfo("391728839522557957"))), "featured")
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity::class.java).putExtra(VideoDetailActivity.EXTRA_ARGS, args)
        val c = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(200) }
        val act = c.get()
        fun dump(v: android.view.View, d: Int) {
            println(" ".repeat(d) + v.javaClass.simpleName + " " + (try { act.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" }) + " vis=" + v.visibility + ((v as? android.widget.TextView)?.text?.let { " '$it'" } ?: ""))
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), d + 1)
        }
        dump(act.window.decorView, 0)
        println(act.supportFragmentManager.fragments.map { f -> f.javaClass.simpleName + f.childFragmentManager.fragments.map { it.javaClass.simpleName } })
        backend.shutdown()
    }
}
