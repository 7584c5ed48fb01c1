/*
 * Runs the home screen in HomeHostActivity against the BackendServer and checks what it shows and
 * where taps lead. This covers the tab mark after recreation, banners, the entry grid, card
 * captions and labels, the pages a card opens, the credits bar text, sign-in tracking, the task
 * bubble and the subscribe bar. Services are fed through ServiceLocator and UserSession before the
 * activity is built. laidOutFeed waits for the nine server cards and lays the list out so their
 * views exist. tearDown also signs out, since several tests sign in.
 */
package feed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import account.UserSession
import app.state.PageItem
import app.state.PageType
import com.lzf.easyfloat.EasyFloat
import task.TaskService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import android.os.Looper
import com.pelneren.moss.common.bean.wallet.UserEquityData
import feed.home.HomeFeedViewModel
import kingkong.KingkongEntry
import service.ServiceLocator
import setting.impl.ImageModelConfig
import setting.impl.NoopAppSetting
import walletapi.EnvConfig
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.HomeHostActivity
import com.pelneren.moss.business.feed.impl.R
import feed.home.HomeFeedFragment
import feed.video.VideoFeedFragment
import feed.video.VideoItemBinder
import androidx.core.content.IntentCompat
import androidx.core.view.children
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.detail.impl.ui.detail.VideoDetailActivity
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateActivity
import com.pelneren.moss.common.bean.user.UserBean
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import bundle.BundleParams
import com.pelneren.moss.business.wallet.api.SubscribeParam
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
    fun tearDown() {
        UserSession.signOut()
        support.stop()
    }

    @Test
    fun aRecreatedHomeStillMarksItsTabButton() {
        val controller = Robolectric.buildActivity(HomeHostActivity::class.java).setup()
        // Recreation checks that the selected tab survives state restore, not only first creation.
        controller.recreate()

        val bar = controller.get().requireViewById<LinearLayout>(com.pelneren.moss.R.id.home_tab_bar)
        assertTrue(bar.findViewWithTag<View>("home").isSelected)
    }

    @Test
    fun theHomeTabShowsBannersEntriesAndTheStandInsVideoCardsPlaysTheFirstAndACardOpensItsDetail() {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentByTag("home") as HomeFeedFragment
        val view = home.requireView()

        assertEquals(999999, view.requireViewById<ViewPager2>(R.id.banner_pager).adapter?.itemCount)
        val grid = view.requireViewById<android.widget.LinearLayout>(R.id.kingkong_container)
        // The first row of the entry grid holds four entries.
        assertEquals(4, (grid.getChildAt(0) as android.widget.LinearLayout).childCount)

        val list = laidOutFeed(home)
        // Indexes the laid-out cards by entity id, so each one is found whatever its position.
        val cards = list.children.map { list.getChildViewHolder(it) as VideoItemBinder.ViewHolder }.associateBy { it.getItem()!!.feedItem.entityId }
        // Returns the text only while the view is shown, so a hidden label compares equal to null.
        fun TextView.shown() = if (isShown) text.toString() else null
        val first = cards.getValue("391728839522557957").itemView
        // The first card shows its caption and hides its label.
        assertEquals("1", first.requireViewById<TextView>(R.id.video_caption).shown())
        assertEquals(null, first.requireViewById<TextView>(R.id.video_label_text).shown())
        val featured = cards.getValue("391728832564207625").itemView
        assertEquals("Featured", featured.requireViewById<TextView>(R.id.video_label_text).shown())
        // Each attempt to play is logged under MmPlayerView. Reducing the logs to one distinct
        // message shows that a single address was asked to play.
        assertEquals(listOf("no player engine: https://cdn.videoapp.example/prod/video_20250618_192103_62262e56.mp4"),
            ShadowLog.getLogsForTag("MmPlayerView").map { it.msg }.distinct())

        // Robolectric records the started activity instead of launching it, so nextStartedActivity
        // returns the intent the tap produced.
        first.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, opened.component?.className)
        // DetailArgs travels as a Parcelable extra under EXTRA_ARGS and must carry the tapped
        // card's id.
        val args = IntentCompat.getParcelableExtra(opened, VideoDetailActivity.EXTRA_ARGS, DetailArgs::class.java)!!
        assertEquals("391728839522557957", args.feedItem.entityId)
    }

    @Test
    fun aCardsReuseOpensTheCreationPageOnItsWorkForASignedInUser() {
        // The user is signed in before the activity is built, because reuse is checked for a
        // signed-in user.
        UserSession.signIn(UserBean(userId = "1"))
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val list = laidOutFeed(activity.supportFragmentManager.findFragmentByTag("home") as HomeFeedFragment)

        // Child 0 is the card with id 391728839522557957, the same card the detail test taps.
        list.getChildAt(0).requireViewById<View>(R.id.video_reuse).performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(VideoCreateActivity::class.java.name, opened.component?.className)
        // The creation page receives the whole feed under "create_init_param", and its base id
        // must match the card.
        assertEquals("391728839522557957", IntentCompat.getParcelableExtra(opened, "create_init_param", CreateInitParam::class.java)!!.feed!!.baseInfo.id)
    }

    @Test
    fun theEntryGridShowsAtMostEightEntriesInTwoRowsOfFour() {
        // Ten entries with distinct titles and routes, two more than the grid should hold.
        val ten = (1..10).map { KingkongEntry(title = "entry $it", routeUrl = "examplevideo://create?page=$it") }
        // Registers an ImageModelConfig that delegates everything to NoopAppSetting except
        // entryList. This happens before the activity is built, so the home reads it.
        ServiceLocator.register(ImageModelConfig::class.java) { object : ImageModelConfig by NoopAppSetting() {
            override fun entryList() = ten
        } }
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val grid = activity.supportFragmentManager.findFragmentByTag("home")!!.requireView().requireViewById<LinearLayout>(R.id.kingkong_container)

        // Ten entries become two rows of four, and the last two are dropped.
        assertEquals(listOf(4, 4), (0 until grid.childCount).map { (grid.getChildAt(it) as LinearLayout).childCount })
    }

    @Test
    fun theBarShowsTheDefaultTextToALoggedOutUserWhateverTheirRights() {
        UserSession.setUser(null)
        // The equity state is fed directly by casting the service's LiveData to MutableLiveData.
        val equity = ServiceLocator.get(EnvConfig::class.java).getUserEquityState() as MutableLiveData
        // These are paid rights with a credit description, yet a logged-out user must still get
        // the default text.
        equity.value = UserEquityData(privilegeType = 1, equityDesc = "120 credits left")
        // Observing the LiveData starts the combination, so value is filled.
        val text = HomeFeedViewModel().combinedText.also { it.observeForever {} }

        assertEquals("Get free credits", text.value)
    }

    @Test
    fun aClearedHomeModelNoLongerFollowsSignIn() {
        // Starts logged out, so a later sign-in would be a change the model could react to.
        UserSession.signOut()
        val store = ViewModelStore()
        val model = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[HomeFeedViewModel::class.java]
        // Clearing the store runs the model's onCleared. A sign-in after that must leave
        // featureEnabled false.
        store.clear()
        UserSession.setUser(UserBean("u1"))
        // Delivers any posted session update before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, model.featureEnabled.value)
    }

    @Test
    fun theTaskBubbleShowsTaskProgressOverTheHome() {
        // Enables the feature and seeds one video page item before the activity starts. The item's
        // numbers 2 and 1 render as "1/2 done".
        ServiceLocator.get(ImageModelConfig::class.java).getEnabledState().value = true
        ServiceLocator.get(TaskService::class.java).taskRepository.pageItems.value = listOf(PageItem(PageType.Video, 2, 1))
        Robolectric.buildActivity(HomeHostActivity::class.java).setup()

        // The bubble is an EasyFloat window found by its tag, not a view in the activity's tree.
        val bubble = EasyFloat.getFloatView("SolriTixViewTag")!!
        assertEquals("1/2 done", bubble.requireViewById<View>(R.id.video_task_layout).requireViewById<TextView>(R.id.float_task_progress).text.toString())
    }

    private fun laidOutFeed(home: HomeFeedFragment): RecyclerView {
        // Waits for nine cards, which also covers the child fragment and its adapter appearing.
        support.idleUntil { feedList(home)?.adapter?.itemCount == 9 }
        return feedList(home)!!.apply {
            // A 1080x1920 measure and layout makes the RecyclerView create views for the visible
            // cards.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
    }

    @Test
    fun theSubscribeBarOpensTheSubscribePageAsAFirstSubscribeForASignedInUnpaidUser() {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        // The user is set after the activity exists, so the bar has to follow the change. The wait
        // lasts until the subscription state reports false.
        UserSession.setUser(UserBean("u1"))
        support.idleUntil { UserSession.getSubscribed().value == false }
        activity.requireViewById<View>(R.id.subscribe_bar).performClick()

        // BundleParams.read rebuilds the parameters from the started intent's extras. An unpaid
        // signed-in user gets isFirstSubscribe set.
        val param = BundleParams.read(shadowOf(activity).nextStartedActivity.extras!!) as SubscribeParam<*>
        assertTrue(param.isFirstSubscribe)
    }

    /**
     * Null until the video feed child fragment and its RecyclerView exist.
     */
    private fun feedList(home: HomeFeedFragment): RecyclerView? =
        home.childFragmentManager.fragments.filterIsInstance<VideoFeedFragment>().firstOrNull()?.recyclerView
}
