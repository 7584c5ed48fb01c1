package permission

import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

/**
 * A page that others report their analytics under: the page the user came from ([pageSource]) and
 * the event model it hands on. The companion's instance is the app's event bus.
 */
interface EventHost<E> {
    val pageSource: String?
    val eventModel: E?

    fun bindEventHost()

    companion object {
        fun instance(): EventBus = EventBus.getDefault()
    }
}

/** Requires a signed-in user before a page goes on. */
object LoginContext {
    /**
     * Answers true at once for a signed-in user. Signing in is the host's sign-in service, which
     * this build has no stand-in of, so anyone else is answered false.
     */
    fun requireLogin(requireContext: Fragment, pageUrlPath: String, onResult: (Boolean) -> Unit) {
        onResult(account.UserSession.isLoggedIn)
    }
}
