package feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.HomeHostActivity
import com.pelneren.moss.business.feed.impl.R
import feed.home.HomeFeedFragment
import feed.video.VideoFeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    private val support = FeedTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun theHomeTabShowsBannersEntriesAndTheStandInsFeedAndACardOpensItsDetail() {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentByTag("home") as HomeFeedFragment
        val view = home.requireView()

        assertEquals(999999, view.requireViewById<ViewPager2>(R.id.banner_pager).adapter?.itemCount)
        val grid = view.requireViewById<android.widget.LinearLayout>(R.id.kingkong_container)
        assertEquals(4, (grid.getChildAt(0) as android.widget.LinearLayout).childCount)

        support.idleUntil { feedList(home)?.adapter?.itemCount == 9 }
        val list = feedList(home)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()

        assertEquals("391728839522557957", support.openedDetails.single().feedItem.entityId)
    }

    private fun feedList(home: HomeFeedFragment): RecyclerView? =
        home.childFragmentManager.fragments.filterIsInstance<VideoFeedFragment>().firstOrNull()?.recyclerView
}
