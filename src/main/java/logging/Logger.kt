package logging

import android.util.Log
import com.minimax.blackbox.logger.LogConfig

/**
 * The app's log: each call takes a tag and builds its message only when it is written.
 * The short and long names (d/debug, i/info, w/warn/warning, e/error) are the same levels.
 */
object Logger {
    fun d(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.DEBUG, tag, config, message)
    fun D(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.DEBUG, tag, config, message)
    fun debug(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.DEBUG, tag, config, message)
    fun log(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.DEBUG, tag, config, message)
    fun log(category: LogCategory, tag: String, message: () -> String) = write(category.level, tag, null, message)
    fun i(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.INFO, tag, config, message)
    fun info(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.INFO, tag, config, message)
    fun w(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.WARN, tag, config, message)
    fun warn(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.WARN, tag, config, message)
    fun warning(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.WARN, tag, config, message)
    fun e(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.ERROR, tag, config, message)
    fun error(tag: String, config: LogConfig? = null, message: () -> String) = write(Log.ERROR, tag, config, message)

    private fun write(priority: Int, tag: String, config: LogConfig?, message: () -> String) {
        val text = runCatching(message).getOrElse { "log message failed: $it" }
        Log.println(priority, tag, if (config?.upload == true) "[upload] $text" else text)
    }
}
