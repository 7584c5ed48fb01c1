package app.base

import android.util.Log

/**
 * Logger used when none is configured: writes to the platform log.
 */
class DefaultLogger : Logger {
    override fun d(tag: String, msg: String) { Log.d(tag, msg) }
    override fun log(tag: String, msg: String) { Log.d(tag, msg) }
    override fun debug(tag: String, msg: String) { Log.d(tag, msg) }
    override fun warn(tag: String, msg: String) { Log.w(tag, msg) }
    override fun error(tag: String, msg: String) { Log.e(tag, msg) }
}
