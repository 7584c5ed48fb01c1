package feed

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import app.home.HomeHostActivity
import com.pelneren.moss.business.feed.impl.home.internal.TemplateListActivity
import com.pelneren.moss.business.router.impl.route.RouteActivity
import com.pelneren.moss.business.feed.impl.R
import feed.home.HomeFeedFragment
import feed.video.VideoFeedFragment
import feed.video.VideoItemBinder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import template.TemplateCardDialog
import template.TemplateCardViewModel
import com.pelneren.moss.common.bean.video.FeedDisplayItem

@RunWith(RobolectricTestRunner::class)
class TemplateCardTest {
    private val support = FeedTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun theTemplateLinkShowsTheCardWithItsPromptOverTheHome() {
        // video_id names the template whose card should appear over the home.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("moss://template?video_id=391728832157360128"))
        val route = Robolectric.buildActivity(RouteActivity::class.java, link).setup().get()
        // RouteActivity only forwards, so it is already finishing after setup.
        assertTrue(route.isFinishing)
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java, shadowOf(route).nextStartedActivity).setup().get()
        // The card is fetched from the server before it shows, so the wait lasts until the dialog
        // fragment has a view.
        support.idleUntil { activity.supportFragmentManager.findFragmentByTag("TemplateCardDialog")?.view != null }

        val card = activity.supportFragmentManager.findFragmentByTag("TemplateCardDialog") as TemplateCardDialog
        // The prompt must equal the text the server returns for that template.
        assertEquals("用降落伞展示你的商品", card.requireView().requireViewById<TextView>(R.id.template_card_prompt).text.toString())
        // The shown card turns later links away until it closes.
        card.dismissNow()
    }

    @Test
    fun theTemplateLinksInsertIdsRefreshTheHomeFeedWithThoseWorksFirst() {
        // Even without a link, RouteActivity starts the home, and its intent builds the home
        // activity.
        val start = Robolectric.buildActivity(RouteActivity::class.java).setup().get()
        val home = Robolectric.buildActivity(HomeHostActivity::class.java, shadowOf(start).nextStartedActivity).setup()
        val homeFeed = home.get().supportFragmentManager.findFragmentByTag("home") as HomeFeedFragment
        // Lists the entity ids in the home feed adapter in order. The list is empty until the
        // video feed fragment and its items exist.
        fun ids() = homeFeed.childFragmentManager.fragments.filterIsInstance<VideoFeedFragment>().firstOrNull()
            ?.viewModel?.listAdapter?.items?.map { (it as VideoItemBinder.VideoItem).feedItem.entityId }.orEmpty()
        support.idleUntil { ids().size == 9 }

        val inserted = listOf("391352435123363843", "391728831725346823")
        // Same template plus insert_ids, a comma-separated list of works to place first.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("moss://template?video_id=391728832157360128&insert_ids=${inserted.joinToString(",")}"))
        Robolectric.buildActivity(RouteActivity::class.java, link).setup()
        // Back on the home once the route page has finished.
        home.pause().resume()

        // The refresh puts the inserted ids at the top, in the order given in the link.
        support.idleUntil { ids().take(2) == inserted }
        assertEquals(9, ids().size)
    }

    @Test
    fun theCategoryLinkOpensThatCategorysTemplateListUnderItsName() {
        // categoryID and categoryName are separate parameters. The name becomes the title and the
        // id becomes the list's tab id.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("moss://template/feed?categoryID=7&categoryName=Dance"))
        val route = Robolectric.buildActivity(RouteActivity::class.java, link).setup().get()
        // The route's outgoing intent starts TemplateListActivity.
        val list = Robolectric.buildActivity(TemplateListActivity::class.java, shadowOf(route).nextStartedActivity).setup().get()

        assertEquals("Dance", list.requireViewById<TextView>(R.id.internal_flow_title).text.toString())
        // The category id is kept as a string.
        assertEquals("7", list.contentFragment!!.viewModel.args.tabId)
    }

    @Test
    fun theAspectRatioIsClampedBetween9By16And16By9() {
        // An empty FeedDisplayItem is enough, since only the ratio calculation is used.
        val viewModel = TemplateCardViewModel(FeedDisplayItem())
        // 3000/1000 is 3.0, above 16/9 (about 1.78), so it is clamped down. 1000/3000 is about
        // 0.33, below 9/16 (0.5625), so it is clamped up.
        assertEquals(16f / 9f, viewModel.calculateAspectRatio(3000, 1000), 0.0001f)
        assertEquals(9f / 16f, viewModel.calculateAspectRatio(1000, 3000), 0.0001f)
        // A zero second dimension yields exactly 1 instead of a division by zero.
        assertEquals(1f, viewModel.calculateAspectRatio(1000, 0), 0f)
    }
}
