package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.common.bean.user.UserBean

/**
 * The current user; null user info means logged out.
 */
object UserSession {
    private val user = MutableLiveData<UserBean?>(null)

    val userInfo: LiveData<UserBean?>
        get() = user

    val isLoggedIn: Boolean
        get() = user.value != null
}
