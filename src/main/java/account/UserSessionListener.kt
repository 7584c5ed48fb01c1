package account

import com.pelneren.moss.common.bean.user.UserBean
import login.LoginFrom
import login.LogoutFrom

/** Told when a user logs in or out. */
interface UserSessionListener {
    fun onLogin(loginFrom: LoginFrom, user: UserBean) {}

    fun onLogout(logoutFrom: LogoutFrom, user: UserBean) {}
}
