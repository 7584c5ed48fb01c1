package network

import logging.Logger

/**
 * Writes a failed server answer to the app's log: the path and the server's message (and any
 * extra the caller hands in). The names are the ones the callers report under.
 */
class ApiLogger internal constructor() {

    fun d(path: String, message: String, extra: Any? = null) = Logger.d(TAG) { text(path, message, extra) }

    fun reportFailure(path: String, message: String, extra: Any? = null) = Logger.e(TAG) { text(path, message, extra) }

    fun logError(path: String, message: String, extra: Any? = null) = reportFailure(path, message, extra)

    fun report(path: String, errorTag: String, extra: Any? = null) = reportFailure(path, errorTag, extra)

    fun reportError(path: String, message: String, extra: Any? = null) = reportFailure(path, message, extra)

    private fun text(path: String, message: String, extra: Any?) =
        "$path failed: $message" + if (extra != null) " ($extra)" else ""

    internal companion object {
        const val TAG = "ApiLogger"
    }
}
