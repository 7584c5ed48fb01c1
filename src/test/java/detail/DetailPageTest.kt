/*
 * Drives the video detail page against FeedTestSupport, which starts before each test and stops
 * after it, with the session signed out afterwards. Works are fetched from DetailRepository,
 * wrapped as FeedDisplayItem and passed to VideoDetailActivity inside DetailArgs. The activity
 * holds one list fragment, whose child DetailItemFragment owns the view model for the current
 * work. The tests cover opening from a home feed card, removing UserSession observers on destroy,
 * loading neighbouring works on a swipe, signing in from a like, and copying the prompt from the
 * info sheet.
 */
package detail

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.detail.list.DetailListViewModel
import app.home.HomeHostActivity
import account.UserSession
import com.pelneren.moss.account.verify.LoginVerifyActivity
import com.pelneren.moss.business.detail.api.DetailArgs
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.business.detail.impl.ui.detail.VideoDetailActivity
import com.pelneren.moss.business.detail.impl.ui.info.DetailInfoDialogArgs
import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.model.event.detail.DetailEventModel
import com.pelneren.moss.common.ui.viewpager.viewpager2.widget.SafeViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import feed.home.HomeFeedFragment
import feed.video.VideoFeedFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.DetailRepository
import feed.FeedTestSupport
import videoinfo.VideoInfoDialog
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class DetailPageTest {
    private val support = FeedTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() {
        // Signs out before stopping support, so a sign-in from one test does not carry into the
        // next.
        UserSession.signOut()
        support.stop()
    }

    private fun open(intent: Intent): VideoDetailActivity = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()

    /**
     * The detail activity is expected to hold exactly one fragment, the list.
     */
    private fun VideoDetailActivity.list() = supportFragmentManager.fragments.single() as VideoDetailActivity.DetailListFragment

    /**
     * The work page is the only DetailItemFragment among the list's children.
     */
    private fun VideoDetailActivity.page() = list().childFragmentManager.fragments.filterIsInstance<DetailItemFragment>().single()

    /**
     * Fetches the work synchronously. Each non-null assertion fails the test if the response
     * carries no feed.
     */
    private fun work(id: String): FeedDisplayItem = FeedDisplayItem(runBlocking { DetailRepository.getVideoById(id, "") }!!.data!!.feed!!)

    /**
     * The args travel as a single extra under EXTRA_ARGS.
     */
    private fun detailIntent(args: DetailArgs) =
        Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity::class.java).putExtra(VideoDetailActivity.EXTRA_ARGS, args)

    @Test
    fun aFeedCardOpensTheDetailPageAtThatWorkWithTheStandInsDetail() {
        val home = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        val feed = home.supportFragmentManager.findFragmentByTag("home") as HomeFeedFragment
        fun list() = feed.childFragmentManager.fragments.filterIsInstance<VideoFeedFragment>().firstOrNull()?.recyclerView
        // Waits until the feed list has a non-empty adapter, since the cards load after the home
        // screen appears.
        support.idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 }
        val cards: RecyclerView = list()!!
        // Measuring and laying out at 1080 by 1920 creates the child cards, so the first one can
        // be clicked.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        cards.layout(0, 0, 1080, 1920)
        cards.getChildAt(0).performClick()

        // The click is expected to start the detail page. The recorded intent is used to build it.
        val detail = open(shadowOf(home).nextStartedActivity)
        val page = detail.page()
        // The page's data loads later, so this waits for isDetailLoaded before the fields are
        // read.
        support.idleUntil { page.viewModel.isDetailLoaded.value == true }
        assertEquals("391728839522557957", page.viewModel.displayItem.value!!.id)
        assertEquals("1", page.viewModel.titleText.value)
    }

    @Test
    fun aClosedDetailPageLeavesNoObserverOnTheSignedInUser() {
        // Reads LiveData's private mObservers map by reflection to count the observers on the user
        // info. This depends on that internal field name.
        fun observers() = (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
            .get(UserSession.userInfo) as SafeIterableMap<*, *>).size()
        val before = observers()
        val args = DetailArgs(DetailEventModel("home"), work("391728839522557957"), "home")
        val controller = Robolectric.buildActivity(VideoDetailActivity::class.java, detailIntent(args)).setup()
        support.idleUntil { controller.get().page().viewModel.isDetailLoaded.value == true }
        // Takes the activity through pause, stop and destroy.
        controller.destroy()

        // An equal count means every observer the page added to the user info was removed.
        assertEquals(before, observers())
    }

    @Test
    fun aSwipeLoadsTheWorksAroundTheOpenedOneFromItsList() {
        val args = DetailArgs(DetailEventModel("home"), work("391352435626680327"), "featured")
        val detail = open(detailIntent(args))
        val model = detail.list().viewModel
        // The opened work's list loads nine works, with the opened one at position 2.
        support.idleUntil { model.feedListState.value!!.list.size == 9 }
        assertEquals(2, model.scrollPositionState.value!!.position)

        // Jumps straight to index 3 with no smooth scroll, so idling once is enough for the change
        // to land.
        detail.list().requireView().requireViewById<SafeViewPager2>(R.id.detail_list_pager).setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("391728832564207625", model.currentVideoId)
        // After moving to that work, the model reports that no further works are available.
        assertFalse(model.hasNext.value!!)
    }

    @Test
    fun aSignedOutLikeOpensTheSignInPageAndGoesOnWithItsAnswer() {
        val detail = open(detailIntent(DetailArgs(DetailEventModel("home"), work("391728839522557957"), "home")))
        val page = detail.page()
        val like = page.requireView().requireViewById<View>(R.id.detail_like)
        // Reads through the nested LiveData: video state, then like state, then its current value.
        fun liked() = page.viewModel.videoState.value!!.likeState.value!!.value.isLiked
        // Answers the pending sign-in request by pressing the named button on the sign-in page and
        // handing its result back to the detail page.
        fun answerSignIn(button: String) {
            val request = shadowOf(detail).nextStartedActivityForResult
            assertEquals(LoginVerifyActivity::class.java.name, request.intent.component?.className)
            val verify = Robolectric.buildActivity(LoginVerifyActivity::class.java, request.intent).setup().get()
            // findViewsWithText also matches views that only contain the text, so single keeps
            // just the Button.
            ArrayList<View>().also { verify.window.decorView.findViewsWithText(it, button, View.FIND_VIEWS_WITH_TEXT) }.single { it is Button }.performClick()
            shadowOf(detail).receiveResult(request.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)
            shadowOf(Looper.getMainLooper()).idle()
        }

        like.performClick()
        // Cancelling the sign-in drops the like.
        answerSignIn("Cancel")
        assertFalse(liked())

        like.performClick()
        // After signing in, the like goes ahead. Its result lands later, so the test waits for it.
        answerSignIn("Sign in")
        support.idleUntil { liked() }
        // A fresh fetch must also report the work as liked.
        assertTrue(work("391728839522557957").feed.commonInfo.isLiked)
        assertEquals("2", page.viewModel.videoState.value!!.likeState.value!!.value.countText)
    }

    @Test
    fun theInfoSheetCopiesThePrompt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Applies a MaterialComponents theme, which the bottom sheet's Material views need.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight)
        val item = work("391728839522557957")
        // A callback that does nothing, since the test only needs the sheet to be shown.
        val sheet = VideoInfoDialog.newInstance(activity.supportFragmentManager, DetailInfoDialogArgs(item, "home"), object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // Runs the posted show, so the sheet's view exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        sheet.requireView().requireViewById<View>(R.id.info_prompt).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text must match the template prompt of the work exactly.
        assertEquals(item.feed.metaInfo.videoTemplateMetaInfo!!.prompt, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
