package util

import android.content.Context

/**
 * Keeps the base context the application was attached to, for readers that run before onCreate.
 */
object ContextAttacher {
    @Volatile
    var base: Context? = null
        private set

    fun attach(context: Context) {
        base = context
    }
}
