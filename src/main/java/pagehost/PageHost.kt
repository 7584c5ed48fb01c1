package pagehost

import account.UserSession
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.verify.verifyLogin
import login.LoginHost

/** The name analytics gives the page [activity] shows. */
fun pageNameOf(activity: FragmentActivity): String = activity.javaClass.simpleName

/**
 * Calls [callback] with true once the user is signed in: at once when they are, else after the
 * login verify page that [host] opens answers (false when the user does not sign in, or when the
 * host has no activity to open it from).
 */
fun requireLogin(host: LoginHost, entrance: String? = null, callback: (Boolean) -> Unit) {
    if (UserSession.isLoggedIn) {
        callback(true)
        return
    }
    val activity = host as? FragmentActivity ?: (host as? Fragment)?.activity
    if (activity == null) {
        callback(false)
        return
    }
    activity.verifyLogin(LoginVerifyParams(entrance)) { result -> callback(result.success) }
}
