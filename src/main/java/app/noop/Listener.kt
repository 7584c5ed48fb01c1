package app.noop

/**
 * Callbacks a page hands its host: messages, readiness, start and stop, legal pages and toasts.
 */
interface Listener {
    fun onMessage(message: String)
    suspend fun onReady()
    fun onStart()
    fun onStop()
    fun openTerms()
    fun openPrivacy()
    fun showToast(message: String)
}
