package account

import com.pelneren.moss.common.bean.user.UserBean
import login.LoginFrom

/** Told when a user logs in. */
interface UserSessionListener {
    fun onLogin(loginFrom: LoginFrom, user: UserBean)
}
