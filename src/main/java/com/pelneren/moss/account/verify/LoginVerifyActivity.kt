/*
 * Launches login verification through an ActivityResultContract and returns its outcome to the
 * caller. createIntent stores the LoginVerifyParams in the intent extras, and createFragment hands
 * those same extras to LoginVerifyFragment as its arguments. parseResult reads a LoginVerifyResult
 * back from the returned intent.
 */
package com.pelneren.moss.account.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.pelneren.moss.account.util.LoginType
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.util.LoginVerifyResult
import com.pelneren.moss.common.ui.activity.ContainerActivity
import extras.ExtraKey
import extras.getTypedExtra
import extras.putTypedExtra
import verify.LoginVerifyFragment

/**
 * Container activity hosting [LoginVerifyFragment]. Exposes a result contract so callers can
 * channel [LoginVerifyParams] in and receive [LoginVerifyResult] out.
 */
public class LoginVerifyActivity : ContainerActivity<LoginVerifyFragment>() {

    override fun createFragment(): LoginVerifyFragment {
        return LoginVerifyFragment().apply {
            // The fragment gets the activity's intent extras unchanged, so it finds the params
            // under the same ParamsKey that createIntent used.
            arguments = intent.extras
        }
    }

    /**
     * Contract for launching the verification flow with a result callback payload.
     */
    public companion object LoginVerifyCompanion {
        private const val ParamsKey = "LOGIN_VERIFY_PARAMS"

        private const val ResultKey = "LOGIN_VERIFY_RESULT"

        public fun createContract(): ActivityResultContract<LoginVerifyParams, LoginVerifyResult> {
            return LoginVerifyContract()
        }

        private class LoginVerifyContract : ActivityResultContract<LoginVerifyParams, LoginVerifyResult>() {
            override fun createIntent(context: Context, input: LoginVerifyParams): Intent {
                val intent = Intent(context, LoginVerifyActivity::class.java)
                intent.putTypedExtra(ExtraKey(ParamsKey, LoginVerifyParams::class.java), input)
                return intent
            }

            override fun parseResult(resultCode: Int, intent: Intent?): LoginVerifyResult {
                return if (resultCode == Activity.RESULT_OK) {
                    // On RESULT_OK the result is read from ResultKey, and the !! makes a missing
                    // intent, bundle or entry throw instead of giving a fallback.
                    intent?.extras?.getTypedExtra(ExtraKey(ResultKey, LoginVerifyResult::class.java))!!
                } else {
                    // Any other result code, such as a cancel, gives a failed result with
                    // LoginType.DEFAULT and does not read the intent.
                    LoginVerifyResult(false, LoginType.DEFAULT)
                }
            }
        }
    }
}
