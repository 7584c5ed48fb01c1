package com.pelneren.moss.account.verify

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.util.LoginVerifyResult
import java.util.concurrent.atomic.AtomicInteger

private val requests = AtomicInteger()

/**
 * A login gate's way in: opens the login verify page from this activity through its contract and
 * hands the page's result to [callback].
 */
fun FragmentActivity.verifyLogin(params: LoginVerifyParams, callback: (LoginVerifyResult) -> Unit) {
    var launcher: ActivityResultLauncher<LoginVerifyParams>? = null
    launcher = activityResultRegistry.register("login_verify_${requests.incrementAndGet()}", LoginVerifyActivity.createContract()) {
        launcher?.unregister()
        callback(it)
    }
    launcher.launch(params)
}
