/*
 * Robolectric tests that drive the wallet's flows end to end against a local BackendServer: deep
 * links through RouteActivity, sign-in, the subscribe page, the top-up page and dialog, the
 * discount offer with its retention dialog, and the persisted countdown. Before each test,
 * NetworkManager is pointed at a freshly started backend and the shared wallet and session state
 * is reset. After each test, the backend is shut down. waitFor polls the main looper while
 * background requests answer, and signInOnThePage and openSubscribePage build on it. Where billing
 * answers, the tests read what happened from the AnalyticsEvent log tag that ShadowLog captures.
 */
package wallet

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.home.HomeHostActivity
import app.home.HomeTab
import org.robolectric.RuntimeEnvironment
import com.pelneren.moss.account.verify.LoginVerifyActivity
import com.pelneren.moss.business.router.impl.route.RouteActivity
import com.pelneren.moss.business.wallet.api.SubscribeParam
import com.pelneren.moss.business.wallet.impl.WalletImpl
import com.pelneren.moss.business.wallet.impl.ui.discount.DiscountOfferActivity
import com.pelneren.moss.business.wallet.impl.ui.discount.RetentionDialogFragment
import com.pelneren.moss.business.wallet.impl.ui.recharge.RechargeActivity
import com.pelneren.moss.business.wallet.impl.ui.recharge.RechargeDialogFragment
import com.pelneren.moss.business.wallet.impl.ui.subscription.SubscribeActivity
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.common.model.event.wallet.SubscribeEventModel
import account.UserSession
import appcontext.AppContextHolder
import app.wallet.databinding.DiscountOfferBinding
import app.wallet.databinding.WalletHomeBinding
import network.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.BackendServer
import wallet.repo.WalletRepo
import wallet.subscription.SubscribeFragment

@RunWith(RobolectricTestRunner::class)
class WalletJobsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server.
     */
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        // start() returns the base URL, which must be set before any page issues its first
        // request.
        NetworkManager.baseUrl = backend.start()
        // The wallet's state lives in objects that outlast a test.
        WalletRepo.getSubscribeInfoLiveData().value = null
        AppContextHolder.promoType = null
        // Tests that need a user call UserSession.setUser themselves, so the others start signed
        // out and their deep links must pass through sign-in.
        UserSession.signOut()
    }

    @After
    fun stopBackend() = backend.shutdown()

    /** Runs the main thread while background requests answer, until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // At most 200 rounds with 25 ms sleeps between them, about 5 seconds of sleeping, before
        // the test fails with "timed out".
        repeat(200) {
            // idle() runs all work posted to the main thread, so done() sees the results of
            // callbacks that the background requests have delivered.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        error("timed out")
    }

    /** Presses Sign in on the sign-in page [route] opened and hands its answer back; the finished page pauses. */
    private fun signInOnThePage(route: RouteActivity) {
        // Taking the for-result entry yields the request code and intent that receiveResult needs
        // below.
        val request = shadowOf(route).nextStartedActivityForResult
        // Reading nextStartedActivity also removes the sign-in intent from the plain
        // started-activity queue, so a later nextStartedActivity on route returns what it starts
        // after sign-in.
        assertEquals(LoginVerifyActivity::class.java.name, shadowOf(route).nextStartedActivity.component?.className)
        // The page is built from the very intent the route sent, so it sees the route's extras.
        val controller = Robolectric.buildActivity(LoginVerifyActivity::class.java, request.intent).setup()
        val page = controller.get()
        // FIND_VIEWS_WITH_TEXT matches labels that contain the text, ignoring case; single { it is
        // Button } fails unless exactly one Button matches.
        ArrayList<View>().also { page.window.decorView.findViewsWithText(it, "Sign in", View.FIND_VIEWS_WITH_TEXT) }.single { it is Button }.performClick()
        // Delivers the page's result code and intent to the route, as the system would when the
        // sign-in page finishes; the route continues its flow from there.
        shadowOf(route).receiveResult(request.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        controller.pause()
    }

    private fun openSubscribePage(param: SubscribeParam<*>): SubscribeFragment {
        val intent = SubscribeActivity.intent(RuntimeEnvironment.getApplication(), param)
        val activity = Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
        // single() fails if the activity hosts no SubscribeFragment or more than one.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<SubscribeFragment>().single()
        // The selected package is set only once the plans have come back from the backend, so the
        // page is ready to use after this.
        waitFor { page.viewModel.selectedPackage.value != null }
        return page
    }

    @Test
    fun thePayDeepLinkSignsInAndOpensTheSubscribePage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("moss://pay/subscribe?entrySource=push"))
        val route = Robolectric.buildActivity(RouteActivity::class.java, link).setup().get()
        signInOnThePage(route)
        // peekNextStartedActivity leaves the intent queued, so the assertion below can still take
        // it.
        waitFor { shadowOf(route).peekNextStartedActivity() != null }

        assertEquals(SubscribeActivity::class.java.name, shadowOf(route).nextStartedActivity.component?.className)
        assertTrue(UserSession.isLoggedIn)
    }

    @Test
    fun theHomeSubscriptionTabShowsTheWalletsPlans() {
        val home = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        // The tab bar's buttons are tagged with their tab names, and the fragment for that tab is
        // added under the same tag.
        home.requireViewById<LinearLayout>(com.pelneren.moss.R.id.home_tab_bar).findViewWithTag<Button>(HomeTab.TAB_SUBSCRIPTION).performClick()
        val page = home.supportFragmentManager.findFragmentByTag(HomeTab.TAB_SUBSCRIPTION) as SubscribeFragment
        waitFor { page.viewModel.selectedPackage.value != null }

        assertEquals("Subscribe for $59.99", (page.binding as WalletHomeBinding).purchaseButton.text.toString())
    }

    @Test
    fun buyingAPlanReachesBillingWhichAnswersUnpaid() {
        val page = openSubscribePage(SubscribeParam(model = SubscribeEventModel("test")))
        (page.binding as WalletHomeBinding).purchaseButton.performClick()
        // Waits both for the purchase to finish and for its analytics event to be logged.
        waitFor { page.viewModel.purchasing.value == false && ShadowLog.getLogsForTag("AnalyticsEvent").any { "plan_change_click" in it.msg } }

        // last picks the newest matching event, so earlier entries in the log don't decide the
        // result.
        val report = ShadowLog.getLogsForTag("AnalyticsEvent").last { "plan_change_click" in it.msg }.msg
        // The report is passed as the message, so a failure prints the whole event.
        assertTrue(report, "payment_channel=Payment failed" in report)
        // The subscribe info was reset to null in setup, so !! passes only if the backend's answer
        // set it again.
        assertFalse(WalletRepo.getSubscribeInfoLiveData().value!!.isSubscribed)
    }

    @Test
    fun theBalanceEntryOpensTheTopUpPageWhosePacksAskTheStoreWhichAnswersUnpaid() {
        UserSession.setUser(UserBean("u1"))
        val page = openSubscribePage(SubscribeParam(model = SubscribeEventModel("test")))
        val balance = (page.binding as WalletHomeBinding).balanceText
        // Empty text means the user's balance has not arrived yet.
        waitFor { balance.text.isNotEmpty() }
        (balance.parent as View).performClick()
        // The top-up page is built from the intent the subscribe activity started.
        val topUp = Robolectric.buildActivity(RechargeActivity::class.java, shadowOf(page.requireActivity()).nextStartedActivity).setup().get()
        // isShown drops views that are hidden themselves or through a parent, so only labels on
        // screen count.
        fun shown(text: String) = ArrayList<View>().also { topUp.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }
        waitFor { shown("$9.99").isNotEmpty() }

        // Each price is shown exactly once, and the message names the price that failed.
        listOf("$0.99", "$4.99", "$9.99").forEach { assertEquals(it, 1, shown(it).size) }
        // The one pack with a bonus tag carries the badge.
        assertEquals(1, shown("Bonus").count { (it as TextView).text.toString() == "Bonus" })
        (shown("Creator pack").single().parent as View).performClick()
        waitFor { ShadowLog.getLogsForTag("AnalyticsEvent").any { "recharge_result" in it.msg } }
        val report = ShadowLog.getLogsForTag("AnalyticsEvent").last { "recharge_result" in it.msg }.msg
        // The chosen pack's product id and the billing error both appear in the same result event.
        assertTrue(report, "product_id=moss_credits_1200" in report && "error_msg=Billing unavailable" in report)
        // A failed payment leaves the top-up page open.
        assertFalse(topUp.isFinishing)
    }

    @Test
    fun thePurchaseCreditsLinkShowsTheTopUpDialogOverThePageOnScreen() {
        UserSession.setUser(UserBean("u1"))
        val home = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        // The route is opened while the home activity is up, so the dialog is expected on home's
        // fragment manager.
        Robolectric.buildActivity(RouteActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("moss://pay/purchase_credits"))).setup()
        val prices = ArrayList<View>()
        // Each ?. step yields null until the dialog fragment is added, its dialog is created and
        // its window has views; the wait ends once the $4.99 price is found there.
        waitFor {
            (home.supportFragmentManager.findFragmentByTag("RechargeDialogFragment") as? RechargeDialogFragment)?.dialog?.window?.decorView
                ?.findViewsWithText(prices, "$4.99", View.FIND_VIEWS_WITH_TEXT)
            prices.isNotEmpty()
        }
    }

    @Test
    fun aPackageIdChoosesItsTabAndSelectsItsCard() {
        // The backend's catalog is expected to place package 102 on the second tab, index 1 in the
        // view pager.
        val page = openSubscribePage(SubscribeParam(model = SubscribeEventModel("test"), packageId = 102))

        assertEquals(102L, page.viewModel.selectedPackage.value!!.packageBean.packageId)
        assertEquals(1, (page.binding as WalletHomeBinding).viewPager.currentItem)
    }

    @Test
    fun theSpecialOfferLinkOpensTheDiscountOfferOnThePromotionAndClosingItShowsTheRetentionDialog() {
        UserSession.setUser(UserBean("u1"))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("moss://special_offer"))
        val route = Robolectric.buildActivity(RouteActivity::class.java, link).setup().get()
        // The route finishes once it has started its next activity.
        waitFor { route.isFinishing }
        val activity = Robolectric.buildActivity(DiscountOfferActivity::class.java, shadowOf(route).nextStartedActivity).setup().get()
        val offer = activity.contentFragment!!
        val binding = offer.binding as DiscountOfferBinding

        // The promotion price, and a countdown of 600 seconds shown as 10:00.
        assertEquals("$0.90", offer.viewModel.priceData.value)
        assertEquals("10:00", binding.countdown.text.toString())
        // Tapping the cover is the close action that should bring up the retention dialog.
        binding.cover.performClick()
        // Runs the posted fragment transaction so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()

        val retention = offer.childFragmentManager.findFragmentByTag(RetentionDialogFragment.TAG) as RetentionDialogFragment?
        assertNotNull(retention)
        // The offer stays open behind the retention dialog.
        assertFalse(activity.isFinishing)
        // It closes only through its buttons: back leaves it open.
        retention!!.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(retention.dialog?.isShowing == true)
    }

    @Test
    fun signedOutTheSubscribeAllLinkSignsInThenOpensTheDiscountOffer() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("moss://pay/subscribe_all"))
        val route = Robolectric.buildActivity(RouteActivity::class.java, link).setup().get()
        signInOnThePage(route)
        waitFor { route.isFinishing }

        assertTrue(UserSession.isLoggedIn)
        assertEquals(DiscountOfferActivity::class.java.name, shadowOf(route).nextStartedActivity.component?.className)
    }

    @Test
    fun theCountdownIsPersistedAndRestoredAfterARestart() {
        UserSession.setUser(UserBean("u1"))
        // Stores the countdown's start time through WalletRepo.
        WalletImpl().startCountdown(600)
        // As if the app stopped and started again 90 seconds later.
        WalletRepo.setCountdownStart(WalletRepo.getCountdownStart() - 90_000)
        // A new instance has no countdown in memory and can only learn it from the stored start
        // time.
        val restarted = WalletImpl()
        restarted.restoreCountdown()

        // 600 seconds minus the 90 already elapsed leaves 510.
        assertEquals(510, restarted.getCountdownSeconds().value)
        assertTrue(restarted.countdownRunning)
    }
}
