/*
 * Exercises the video creation flow under Robolectric. Each test starts with a signed-in user and
 * a home activity, and creation pages are opened through FeedNavigator or a route link. Bridge
 * calls go straight to the creation fragment's dispatcher, and the answer is read from the
 * JavaScript the web view last evaluated. Drafts saved through the bridge or DraftManager are
 * looked up per ActionKind, and a saved draft makes the next start ask whether to continue.
 * Because some of the work finishes off the main thread, waitFor alternates main looper idling
 * with short real sleeps.
 */
package com.pelneren.moss.business.creator.impl

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import account.UserSession
import android.view.ViewGroup
import app.home.HomeHostActivity
import com.pelneren.moss.account.verify.LoginVerifyActivity
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.business.creator.api.bean.CreateInitParam
import com.pelneren.moss.business.creator.impl.create.ui.CreateFragment
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateActivity
import com.pelneren.moss.business.creator.impl.preview.ui.CreatorImagePreviewActivity
import com.pelneren.moss.business.creator.impl.preview.ui.CreatorImagePreviewFragment
import com.pelneren.moss.business.router.impl.route.RouteActivity
import navigation.FeedNavigator
import draft.DraftManager
import feed.ActionKind
import feed.CreateScene
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CreatorImplTest {
    private val home = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()

    @Before
    fun signIn() = UserSession.setUser(UserBean("u1"))

    /**
     * Each call advances the main looper clock by one second and runs every task due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

    /** Runs main-thread work until [done], while the io dispatcher finishes its part. */
    private fun <T> waitFor(done: () -> T?): T {
        // Makes up to 100 attempts, each idling the looper and then sleeping 20 ms of real time.
        // If done never gives a non-null value, it fails with a timeout.
        repeat(100) {
            idle()
            // The return inside the inline lambda leaves waitFor itself with the first non-null
            // value.
            done()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The creation page the service starts for [kind], as the home entry grid asks for it. */
    private fun newCreation(kind: ActionKind, answer: Int? = null): CreateFragment {
        ServiceLocator.get<FeedNavigator>().startNewCreateProcess(kind, home, null, null)
        // answer is a DialogInterface button constant. Null means no continue dialog is expected.
        if (answer != null) {
            // Waits for the first DialogFragment whose dialog is an AlertDialog.
            val dialog = waitFor { home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog as? AlertDialog }
            assertEquals("Continue creating?", dialog.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
            dialog.getButton(answer).performClick()
        }
        // nextStartedActivity is null until the start has been recorded, so waitFor polls until it
        // appears.
        val started: Intent = waitFor { shadowOf(home).nextStartedActivity }
        assertEquals(VideoCreateActivity::class.java.name, started.component?.className)
        val page = Robolectric.buildActivity(VideoCreateActivity::class.java, started).setup().get()
        // single() fails unless the page holds exactly one fragment.
        return page.supportFragmentManager.fragments.single() as CreateFragment
    }

    private fun CreateFragment.call(name: String, params: String?, callbackId: String): String? {
        // The dispatcher sends the answer back by evaluating JavaScript in the WebView, which is
        // the first child of web_container.
        dispatcher!!.call(name, params, callbackId)
        idle()
        // Returns the last script evaluated, or null if the bridge has not answered yet.
        return shadowOf(view!!.findViewById<android.view.ViewGroup>(R.id.web_container)!!.getChildAt(0) as android.webkit.WebView).lastEvaluatedJavascript
    }

    @Test
    fun theEntryGridLinkSignsInAndOpensTheCreationPage() {
        // Signs out first, so the link has to pass through the sign-in page.
        UserSession.setUser(null)
        val link = RouteActivity.intent(home, "examplevideo://create?page=t2v", null, null)
        val route = Robolectric.buildActivity(RouteActivity::class.java, link).setup().get()
        // The route page asks for sign-in with a start-for-result, which Robolectric records.
        val request = shadowOf(route).nextStartedActivityForResult
        val verify = Robolectric.buildActivity(LoginVerifyActivity::class.java, request.intent).setup().get()
        (verify.supportFragmentManager.fragments.single().view as ViewGroup).getChildAt(1).performClick()
        // Handing the sign-in result back lets the route page go on to the creation page.
        shadowOf(route).receiveResult(request.intent, shadowOf(verify).resultCode, shadowOf(verify).resultIntent)

        // The sign-in start is also queued among the plain started activities, so it is removed
        // first and the creation page is awaited next.
        assertEquals(LoginVerifyActivity::class.java.name, shadowOf(route).nextStartedActivity.component?.className)
        val page = waitFor { shadowOf(route).nextStartedActivity }
        assertEquals(VideoCreateActivity::class.java.name, page.component?.className)
        // The page=t2v query must turn into the T2V kind inside the CreateInitParam extra.
        assertEquals(ActionKind.T2V, page.getParcelableExtra<CreateInitParam>("create_init_param")!!.createType)
        assertTrue(route.isFinishing)
    }

    @Test
    fun aSavedDraftBringsUpTheContinueDialogAndOpensThePageWithIt() {
        val page = newCreation(ActionKind.I2V)
        // With no draft saved, the page's own init param reports I2V.
        assertTrue(page.call("getCreateInitParam", null, "1")!!.contains("\"createType\":\"I2V\""))

        page.call("saveDraft", """{"createType":"I2V","createScene":"VIDEO_IT"}""", "2")
        // Saving finishes off the main thread, so this waits until a draft can be queried for I2V.
        waitFor { runBlocking { DraftManager.queryDraft(ActionKind.I2V) } }

        // The second start finds the draft and shows the continue dialog. The positive button
        // picks the draft.
        val restored = newCreation(ActionKind.I2V, DialogInterface.BUTTON_POSITIVE)
        val answer = restored.call("getCreateInitParam", null, "3")!!
        // The answer calls the page callback guarded by its existence, with callback id 3 first.
        // The VIDEO_IT scene comes from the saved draft.
        assertTrue(answer, answer.startsWith("window.__nativeBridgeCallback && window.__nativeBridgeCallback(\"3\""))
        assertTrue(answer, answer.contains("\"createScene\":\"VIDEO_IT\""))
    }

    @Test
    fun bridgeParameterErrorsAreAnsweredToThePage() {
        val page = newCreation(ActionKind.T2V)
        // Each error still answers the page. Malformed JSON gives a parse error message, an empty
        // media url gives its own message, and an unknown bridge name gives code -404.
        assertTrue(page.call("saveDraft", "{not json", "4")!!.contains("\"message\":\"param parse error\""))
        assertTrue(page.call("previewReferMedia", """{"mediaList":[{"url":""}]}""", "5")!!.contains("preview url empty"))
        assertTrue(page.call("noSuchBridge", "{}", "6")!!.contains("\"code\":-404"))
    }

    @Test
    fun previewReferMediaOpensTheImagePreview() {
        val page = newCreation(ActionKind.I2V)
        // Two images with index 1, so the preview should open on the second one.
        page.call("previewReferMedia", """{"mediaList":[{"url":"https://a/1.png","path":"","mediaType":1},{"url":"https://a/2.png","path":"","mediaType":1}],"index":1}""", "7")
        val started = shadowOf(page.requireActivity()).nextStartedActivity
        val preview = Robolectric.buildActivity(CreatorImagePreviewActivity::class.java, started).setup().get()
        idle()
        val fragment = preview.supportFragmentManager.fragments.single() as CreatorImagePreviewFragment
        assertEquals("Image", fragment.binding!!.titleView.text.toString())
        // The indicator has one child for each media item.
        assertEquals(2, fragment.binding!!.indicatorView.childCount)
        assertEquals(1, fragment.binding!!.viewPager.currentItem)
    }

    @Test
    fun draftsAreKeptPerKind() = runBlocking {
        DraftManager.save(ActionKind.T2V, CreateInitParam.of(ActionKind.T2V))
        DraftManager.save(ActionKind.S2V, CreateInitParam(ActionKind.S2V, createScene = CreateScene.SAME_STYLE))
        DraftManager.save(ActionKind.AGENT_TEMPLATE, CreateInitParam.of(ActionKind.AGENT_TEMPLATE))
        assertEquals(ActionKind.T2V, DraftManager.queryDraft(ActionKind.T2V)?.createType)
        assertEquals(CreateScene.SAME_STYLE, DraftManager.queryDraft(ActionKind.S2V)?.createScene)
        // Saving for AGENT_TEMPLATE leaves nothing that can be queried for that kind.
        assertEquals(null, DraftManager.queryDraft(ActionKind.AGENT_TEMPLATE))

        DraftManager.delete(ActionKind.T2V)
        // Deleting also finishes later. The lambda turns a missing draft into true, because
        // waitFor only stops on a non-null value.
        waitFor { if (runBlocking { DraftManager.queryDraft(ActionKind.T2V) } == null) true else null }
        // Deleting one kind leaves the other kinds' drafts in place.
        assertNotNull(DraftManager.queryDraft(ActionKind.S2V))
    }
}
