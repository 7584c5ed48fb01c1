/*
 * Builds the page in code, with a title, a sign-in button and a cancel button, and no layout file.
 * Sign-in asks SignInService for a user. When a user comes back, it is stored in UserSession and a
 * LoginVerifyResult is sent back as the activity's OK result before the activity finishes. A null
 * user or a cancel finishes the activity without setting a result here.
 */
package verify

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import account.UserSession
import com.pelneren.moss.R
import com.pelneren.moss.account.util.LoginType
import com.pelneren.moss.account.util.LoginVerifyResult
import extras.ExtraKey
import extras.putTypedExtra
import signin.SignInService

/**
 * The login verify page: asks the sign-in service to sign the user in, and answers its activity's
 * caller with a [LoginVerifyResult] under "LOGIN_VERIFY_RESULT", the key LoginVerifyActivity's
 * contract reads. Cancel answers nothing, which the contract reads as not verified.
 */
class LoginVerifyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(R.string.login_verify_title) })
            addView(Button(context).apply {
                setText(R.string.login_verify_sign_in)
                setOnClickListener { signIn() }
            })
            addView(Button(context).apply {
                setText(R.string.login_verify_cancel)
                setOnClickListener { activity?.finish() }
            })
        }

    private fun signIn() {
        // Without an activity to answer, the callback does nothing.
        SignInService.signIn { user ->
            val activity = activity ?: return@signIn
            // A null user still finishes the activity, which leaves the caller with no verified
            // result.
            if (user != null) {
                // The user is stored before the result is sent, so the session is already set when
                // the caller reads the result.
                UserSession.setUser(user)
                val result = LoginVerifyResult(true, LoginType.DEFAULT)
                activity.setResult(Activity.RESULT_OK, Intent().putTypedExtra(ExtraKey(RESULT_KEY, LoginVerifyResult::class.java), result))
            }
            activity.finish()
        }
    }

    private companion object {
        const val RESULT_KEY = "LOGIN_VERIFY_RESULT"
    }
}
