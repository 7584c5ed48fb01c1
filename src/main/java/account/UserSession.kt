package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.pelneren.moss.common.bean.user.UserBean
import java.util.concurrent.CopyOnWriteArrayList
import login.LoginFrom
import login.LogoutFrom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logout.LogoutType
import walletapi.EnvConfig

/**
 * The current user; null user info means logged out.
 */
object UserSession {
    private val user = MutableLiveData<UserBean?>(null)
    private val loginListeners = CopyOnWriteArrayList<UserSessionListener>()

    val userInfo: LiveData<UserBean?>
        get() = user

    val loginState: LiveData<Boolean> = user.map { it != null }

    val isLoggedIn: Boolean
        get() = user.value != null

    @JvmName("loggedIn")
    fun isLoggedIn(): Boolean = isLoggedIn

    /** Signs [value] in, or out with null, and tells the login listeners; on the main thread. */
    fun setUser(value: UserBean?) {
        val last = user.value
        user.value = value
        if (value != null && value != last) loginListeners.forEach { it.onLogin(LoginFrom.SignIn, value) }
        if (value == null && last != null) loginListeners.forEach { it.onLogout(LogoutFrom.SignOut, last) }
    }

    /** Whether the user subscribes; null until the wallet has told. */
    private val subscribed = MutableLiveData<Boolean>()

    fun getLoggedIn(): Boolean = isLoggedIn

    fun userLive(): LiveData<UserBean?> = userInfo

    fun getSubscribed(): LiveData<Boolean> = subscribed

    private var followingSubscription = false

    /**
     * Takes the subscribed state from [wallet]'s subscription state: loaded afresh at each sign-in,
     * unknown again at sign-out. Once per process; on the main thread.
     */
    fun followSubscription(wallet: EnvConfig) {
        if (followingSubscription) return
        followingSubscription = true
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        loginState.observeForever { signedIn ->
            if (signedIn) scope.launch { wallet.fetchProducts() } else subscribed.value = null
        }
        wallet.getSubscribeInfoState().observeForever { info -> if (isLoggedIn && info != null) subscribed.value = info.isSubscribed }
    }

    fun addLoginListener(listener: UserSessionListener) {
        loginListeners.add(listener)
    }

    fun removeLoginListener(listener: UserSessionListener) {
        loginListeners.remove(listener)
    }

    /** Signs [signedIn] in, as the sign-in service does once the user has signed in. */
    fun signIn(signedIn: UserBean) = setUser(signedIn)

    fun signOut() = setUser(null)

    /** Signs out at once, as when the server no longer takes the user's token. */
    fun forceLogout(type: LogoutType) = signOut()

    /** Signs out for [type] and tells [done] that it did; on the main thread. */
    fun logout(type: LogoutType, done: (Boolean) -> Unit) {
        signOut()
        done(true)
    }
}
