package permission

import account.UserSession
import com.pelneren.moss.common.ui.activity.BaseActivity
import com.pelneren.moss.common.ui.context.LoginConfig
import signin.SignInService

/**
 * Runs [block] with true at once for a signed-in user; otherwise asks the sign-in service and
 * runs [block] with its answer.
 */
fun BaseActivity.requireLogin(config: LoginConfig, block: (Boolean) -> Unit) {
    if (UserSession.isLoggedIn) {
        block(true)
        return
    }
    SignInService.signIn { user ->
        if (user != null) UserSession.setUser(user)
        block(user != null)
    }
}
