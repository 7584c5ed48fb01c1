/*
 * Opens the H5 container through a bizH5 deep link handled by RouteActivity and calls its bridge
 * dispatcher by name. A bridge such as toast acts directly, while answers to the page are read
 * from the last JavaScript the web view evaluated after the main looper idles. The tests cover a
 * toast, a logout bridge answering code 0, the retention dialog answering with the action that was
 * tapped, and reCreateVideo starting the creator for a signed-in user.
 */
package com.pelneren.moss.business.web.impl

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import account.UserSession
import com.pelneren.moss.business.creator.impl.create.ui.VideoCreateActivity
import com.pelneren.moss.common.bean.user.UserBean
import com.pelneren.moss.business.router.impl.route.RouteActivity
import com.pelneren.moss.business.wallet.impl.R
import com.pelneren.moss.business.wallet.impl.ui.discount.RetentionDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebContainerActivityTest {

    /** The H5 page a bizH5 link opens through the route page, as the wallet's compare link does. */
    private fun openPage(): WebContainerActivity {
        // The bundle name and entry path choose the page to load, and the check in the first test
        // expects the entry path at the end of the loaded URL.
        val link = "demoapp://bizH5?bundleName=videoApp_android&entryPath=subscribe/equity-compare.html&showBack=1&title=Compare"
        val route = Robolectric.buildActivity(RouteActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // The route page records the container start. That intent is used to build the real
        // activity.
        val opened = shadowOf(route).nextStartedActivity
        return Robolectric.buildActivity(WebContainerActivity::class.java, opened).setup().get()
    }

    private fun WebContainerActivity.answer(): String {
        // Answers are posted to the main looper, so they only reach the web view after this idle.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView).lastEvaluatedJavascript
    }

    @Test
    fun bizH5LinkOpensThePageWhoseBridgesAnswerByName() {
        val page = openPage()
        assertTrue(shadowOf(page.webView).lastLoadedUrl.endsWith("/subscribe/equity-compare.html"))

        page.dispatcher.call("toast", """{"message":"Saved"}""", "c1")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())

        page.dispatcher.call("onWebLogout", """{"type":"logOff"}""", "c2")
        // The first argument is the failure message, so a failed check shows the whole script that
        // was evaluated.
        assertTrue(page.answer(), page.answer().contains("\"c2\", {\"code\":0"))
    }

    @Test
    fun retentionDialogAnswersThePageWithTheTappedAction() {
        val page = openPage()
        page.dispatcher.call("showRetentionDialog", """{"title":"Wait"}""", "r1")
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog fragment is looked up by its own TAG once the posted show has run.
        val dialog = page.supportFragmentManager.findFragmentByTag(RetentionDialogFragment.TAG) as RetentionDialogFragment
        dialog.requireView().findViewById<TextView>(R.id.retention_no_thanks)!!.performClick()
        // Tapping no thanks answers the page's r1 callback with the CLOSE action.
        assertTrue(page.answer(), page.answer().contains("\"r1\", {\"code\":0,\"data\":{\"action\":\"CLOSE\"}"))
    }

    @Test
    fun reCreateVideoOpensTheCreatorOnTheWork() {
        // Signs in first, because the check expects the creator page directly, with no sign-in
        // page in between.
        UserSession.setUser(UserBean("u1"))
        val page = openPage()
        page.dispatcher.call("reCreateVideo", """{"bean":{"feedType":1}}""", "v1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VideoCreateActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }
}
