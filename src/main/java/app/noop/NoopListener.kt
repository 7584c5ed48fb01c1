/*
 * Provides a stateless singleton Listener whose callbacks, including the suspending onReady, all
 * return immediately and do nothing.
 */
package app.noop

/**
 * [Listener] that ignores every callback.
 */
public object NoopListener : Listener {
    override fun onMessage(message: String) {}
    override suspend fun onReady() {}
    override fun onStart() {}
    override fun onStop() {}
    override fun openTerms() {}
    override fun openPrivacy() {}
    override fun showToast(message: String) {}
}
