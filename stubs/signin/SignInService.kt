package signin

import com.pelneren.moss.common.bean.user.UserBean

/**
 * Stand-in for the sign-in host service (the account provider's SDK is not served here): it
 * answers at once with one local account, so the sign-in page's Sign in signs that account in.
 */
object SignInService {
    fun signIn(callback: (UserBean?) -> Unit) {
        callback(UserBean(userId = "local-user", userName = "Local user"))
    }
}
