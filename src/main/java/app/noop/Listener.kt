package app.noop

/**
 * Callbacks a page hands its host: messages, readiness, start and stop.
 */
interface Listener {
    fun onMessage(message: String)
    suspend fun onReady()
    fun onStart()
    fun onStop()
}
