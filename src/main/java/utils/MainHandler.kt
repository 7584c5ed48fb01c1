/*
 * Hands out one main-thread Handler, built lazily on first get.
 */
package utils

import android.os.Handler
import android.os.Looper

/** The main thread's Handler. */
object MainHandler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    fun get(): Handler = handler
}
