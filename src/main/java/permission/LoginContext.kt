package permission

import androidx.fragment.app.Fragment

/** Requires a signed-in user before a page goes on. */
object LoginContext {
    /** Answers true for a signed-in user, else the answer of the login verify page the page's activity opens. */
    fun requireLogin(requireContext: Fragment, pageUrlPath: String, onResult: (Boolean) -> Unit) =
        pagehost.requireLogin(requireContext.activity, pageUrlPath, onResult)
}
