package pagehost

import account.UserSession
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelneren.moss.account.util.LoginVerifyParams
import com.pelneren.moss.account.verify.verifyLogin
import login.LoginHost

/** The name analytics gives the page [activity] shows. */
fun pageNameOf(activity: FragmentActivity): String = activity.javaClass.simpleName

/** The sign-in gate below, for a [host] that is a FragmentActivity or a Fragment (its activity). */
fun requireLogin(host: LoginHost, entrance: String? = null, callback: (Boolean) -> Unit) =
    requireLogin(host as? FragmentActivity ?: (host as? Fragment)?.activity, entrance, callback)

/**
 * Calls [callback] with true once the user is signed in: at once when they are, else after the
 * login verify page opened from [activity] answers (false when the user does not sign in, or when
 * there is no activity to open it from).
 */
fun requireLogin(activity: FragmentActivity?, entrance: String?, callback: (Boolean) -> Unit) {
    if (UserSession.isLoggedIn) {
        callback(true)
        return
    }
    if (activity == null) {
        callback(false)
        return
    }
    activity.verifyLogin(LoginVerifyParams(entrance)) { result -> callback(result.success) }
}
