package login

/** A page that follows the user's sign-in. */
interface LoginHost {
    val isLoginHostRegistered: Boolean

    fun registerLoginHost()
}

class LoginHostImpl : LoginHost {
    override var isLoginHostRegistered = false
        private set

    override fun registerLoginHost() {
        isLoginHostRegistered = true
    }
}
