/*
 * Runs a full login verification round trip. An activity calls verifyLogin, and
 * LoginVerifyActivity is built from the intent that call recorded. Its Sign in button is clicked,
 * and its result is fed back to the caller. The callback must then receive a verified result with
 * the default login type, and the session must be signed in.
 */
package com.pelneren.moss.account.verify

import account.UserSession
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.account.util.LoginType
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.util.LoginVerifyResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginVerifyActivityTest {
    @Test
    fun signingInReturnsTheVerifiedResultToTheGate() {
        val gate = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var answer: LoginVerifyResult? = null
        // The callback stores the result it receives. It stays null until the result is delivered.
        gate.verifyLogin(LoginVerifyParams("detail")) { answer = it }

        // verifyLogin starts the page for a result. Robolectric records that request instead of
        // launching the page.
        val request = shadowOf(gate).nextStartedActivityForResult
        val page = Robolectric.buildActivity(LoginVerifyActivity::class.java, request.intent).setup().get()
        button(page.window.decorView, "Sign in")!!.performClick()
        // Passing the page's result code and data back to the caller is what makes the callback
        // run.
        shadowOf(gate).receiveResult(request.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)

        assertEquals(LoginVerifyResult(true, LoginType.DEFAULT), answer)
        assertTrue(UserSession.isLoggedIn)
    }

    /**
     * Searches the view tree depth first for the first Button whose text equals the given text. It
     * returns null if there is no such button.
     */
    private fun button(view: View, text: String): Button? = when (view) {
        is Button -> view.takeIf { it.text == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }
}
