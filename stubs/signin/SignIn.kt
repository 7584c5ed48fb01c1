package signin

import android.app.Activity
import com.pelneren.moss.common.bean.user.UserBean

/**
 * Stand-in for the sign-in service (a host account SDK that can't be had here): it signs in one
 * local account at once, with no page and no server.
 */
object SignIn {
    fun signIn(activity: Activity, from: String, onResult: (UserBean?) -> Unit) {
        onResult(UserBean(userId = "local", userName = "Local user"))
    }
}
