package app.util

import logging.Logger

object StateHelper {
    /** Runs [block]; a throw is logged and gives null. */
    fun <T> evaluate(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        Logger.w("StateHelper") { "evaluate failed: $e" }
        null
    }
}
