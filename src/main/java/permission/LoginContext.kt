package permission

import account.UserSession
import androidx.fragment.app.Fragment
import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.common.ui.context.LoginConfig

/** Requires a signed-in user before a page goes on. */
object LoginContext {
    /**
     * Answers through the page's activity's sign-in gate (true at once for a signed-in user), from
     * [pageUrlPath]; a page outside such an activity is answered whether the user is signed in.
     */
    fun requireLogin(requireContext: Fragment, pageUrlPath: String, onResult: (Boolean) -> Unit) {
        val activity = requireContext.activity as? BaseActivity ?: return onResult(UserSession.isLoggedIn)
        activity.requireLogin(LoginConfig(pageUrlPath), onResult)
    }
}
