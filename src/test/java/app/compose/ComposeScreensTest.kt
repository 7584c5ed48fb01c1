/*
 * Opens the Compose screens the way the app does, through RouteActivity, against a local backend
 * server, and drives them by the texts and actions of their Compose nodes. Each test points
 * NetworkManager at the server, opens a route and presses entries found by text. It then checks
 * the screen's texts, what the server received or which activity started. Opened screens are kept
 * so they can be torn down after the test, and then the base URL is put back.
 */
package app.compose

import account.UserSession
import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.wallet.viewmodel.PaymentState
import com.pelneren.moss.common.bean.user.UserBean
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import catalog.ProductPackage
import com.pelneren.moss.R
import com.pelneren.moss.account.verify.LoginVerifyActivity
import com.pelneren.moss.business.wallet.impl.ui.discount.RetentionDialogFragment
import app.testdata.SearchRepository
import com.pelneren.moss.business.router.impl.route.ComposeActivity
import com.pelneren.moss.business.router.impl.route.RouteActivity
import network.NetworkManager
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
import org.robolectric.shadows.ShadowChoreographer
import server.BackendServer
import wallet2.WalletViewModel
import start.ComposeNodes
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

/** The Compose screens, opened by their routes through RouteActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ComposeScreensTest {

    /**
     * Its start() returns the base URL the app is pointed at, and onboarding holds what the
     * screens sent.
     */
    private val server = BackendServer()
    private val savedBaseUrl = NetworkManager.baseUrl
    /**
     * Controllers of the opened screens, so stop() can pause, stop and destroy them.
     */
    private val screens = ArrayList<org.robolectric.android.controller.ActivityController<ComposeActivity>>()

    @Before
    fun start() {
        NetworkManager.baseUrl = server.start()
        ComposeNodes.installProviders()
        // Frames come at their vsync times, so the paywall's spinning indicator doesn't hold the main thread.
        ShadowChoreographer.setPaused(true)
    }

    @After
    fun stop() {
        // Compose's main-thread dispatcher outlives the test: let it finish what it has posted, as
        // Robolectric drops what is left queued, and the next test's screens would not update.
        screens.forEach { it.pause().stop().destroy() }
        idle()
        server.shutdown()
        NetworkManager.baseUrl = savedBaseUrl
    }

    private fun open(route: String): Activity {
        // The route goes in, URL-encoded, as the openUrl parameter of the compose link.
        val url = "sampleapp://compose?openUrl=" + android.net.Uri.encode(route)
        val router = Robolectric.buildActivity(RouteActivity::class.java,
            RouteActivity.intent(RuntimeEnvironment.getApplication(), url, null, null)).setup().get()
        // RouteActivity must pass the link on by starting ComposeActivity, and that intent is then
        // used to build the screen.
        val next: Intent = shadowOf(router).nextStartedActivity
        assertEquals(ComposeActivity::class.java.name, next.component?.className)
        val screen = Robolectric.buildActivity(ComposeActivity::class.java, next).setup().also { screens += it }
        // Lets the screen's first frames and loading finish before the test reads its texts.
        idle()
        return screen.get()
    }

    private fun idle() {
        // First one second of looper time, then ten rounds that each let real threads work for 50
        // ms and advance the main looper by one 16 ms frame. This lets network answers from other
        // threads post back and the screen recompose.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        repeat(10) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * When no node matches, fails with the screen's texts listed, so a failing test shows what was
     * there.
     */
    private fun Activity.press(entry: String) {
        (ComposeNodes.action(window.decorView, entry) ?: error("No \"$entry\" in ${texts()}")).invoke()
        idle()
    }

    private fun Activity.texts() = ComposeNodes.texts(window.decorView)

    @Test
    fun searchShowsTheServersResultsAndKeepsTheQuery() {
        val screen = open("sampleapp://search")
        screen.press("Search templates=dance")

        assertTrue(screen.texts().toString(), "Dance template 4" in screen.texts())
        // The query is stored first in the search history.
        assertEquals("dance", SearchRepository.history.first())
    }

    @Test
    fun onboardingStepsForwardAndSavesTheChoices() {
        val screen = open("sampleapp://onboarding?entry=startup")
        screen.press("Start")
        screen.press("Female")
        screen.press("Travel")

        assertTrue(screen.texts().toString(), "Your feed is ready" in screen.texts())
        // 2 and "travel" are what the Female and Travel choices are expected to send.
        assertEquals(2, server.onboarding["gender"]?.asInt)
        assertEquals("travel", server.onboarding["interestID"]?.asString)
    }

    @Test
    fun settingsEntrySavesTheChangedGender() {
        // Opened from settings with gender 1 already chosen. Choosing Other and saving sends 3,
        // and the screen ends on its first question.
        val screen = open("sampleapp://onboarding?entry=setting&gender=1")
        screen.press("Other")
        screen.press("Save")

        assertTrue(screen.texts().toString(), "Which one do you like?" in screen.texts())
        assertEquals(3, server.onboarding["gender"]?.asInt)
    }

    @Test
    fun paywallSignsInThenItsSubscribeAnswersUnpaid() {
        // Signed out, so Change plan has to go through sign-in first.
        UserSession.setUser(null)
        val screen = open("sampleapp://recommendSubscribe?countdown=60&entrySource=home")
        // While the countdown runs the plans are priced under their countdown offer (30% of the price).
        assertTrue(screen.texts().toString(), "$18.00" in screen.texts())

        val viewModel = ViewModelProvider(screen as ComponentActivity)[WalletViewModel::class.java]
        val states = java.util.concurrent.CopyOnWriteArrayList<PaymentState>()
        // Collects every payment state as it is emitted. Unconfined runs the collector on the
        // emitting thread, hence the concurrent list.
        val watch = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined).launch { viewModel.paymentState.collect { states += it } }
        screen.press("Change plan")
        val signIn = shadowOf(screen).nextStartedActivityForResult
        assertEquals(LoginVerifyActivity::class.java.name, signIn.intent.component?.className)
        val page = Robolectric.buildActivity(LoginVerifyActivity::class.java, signIn.intent).setup().get()
        // Presses the sign-in page's one Sign in button; single() fails if there is none or more
        // than one.
        ArrayList<View>().also { page.window.decorView.findViewsWithText(it, "Sign in", View.FIND_VIEWS_WITH_TEXT) }.filterIsInstance<android.widget.Button>().single().performClick()
        // Hands the sign-in result back to the paywall, as the system would.
        shadowOf(screen).receiveResult(signIn.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        // Idles up to 40 times, and stops idling once an error state has arrived.
        repeat(40) { if (states.none { it is PaymentState.Error }) idle() }
        watch.cancel()

        // Exactly one error, carrying the billing service's unavailable code.
        assertEquals(googlepay.BillingService.BILLING_UNAVAILABLE, states.filterIsInstance<PaymentState.Error>().single().code)
    }

    @Test
    fun paywallsRetentionDialogAnswersTheTappedAction() {
        // Cast to FragmentActivity so the dialog can be found by its tag.
        val screen = open("sampleapp://recommendSubscribe?countdown=60&entrySource=home") as FragmentActivity
        screen.press("Close")
        // Close on the paywall shows the retention dialog instead of closing the page.
        val dialog = screen.supportFragmentManager.findFragmentByTag(RetentionDialogFragment.TAG) as RetentionDialogFragment
        // The offer line shows exactly once.
        assertEquals(1, ArrayList<View>().also { dialog.requireView().findViewsWithText(it, "Keep 70% off if you claim it now", View.FIND_VIEWS_WITH_TEXT) }.size)
        dialog.requireView().requireViewById<View>(R.id.retention_no_thanks).performClick()
        idle()

        // No thanks answers CLOSE, which keeps the page open (any other answer closes it).
        assertFalse(screen.isFinishing)
    }

    @Test
    fun paywallsManagementPlanOpensTheStoresSubscriptionPage() {
        val screen = open("sampleapp://recommendSubscribe?countdown=60&entrySource=home")
        // Gives the selected product a package of type 15. After that, Change plan opens the
        // store's subscriptions page.
        ViewModelProvider(screen as ComponentActivity)[WalletViewModel::class.java].selectedProduct.value!!.googlePackage = ProductPackage(type = 15)
        screen.press("Change plan")

        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(screen).nextStartedActivity.dataString)
    }
}
