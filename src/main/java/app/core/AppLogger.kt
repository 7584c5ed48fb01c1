/*
 * Turns each Logger call into platform log lines. The message is formatted with its arguments, the
 * stack trace of any cause is appended, and the text goes to Log.println at the call's level.
 * Messages whose LogConfig asks for upload get an "[upload]" prefix. logJson writes each line
 * JsonFormatter returns as a separate entry. The private constructor leaves the companion's
 * instance as the only one.
 */
package app.core

import android.util.Log
import app.logging.JsonFormatter
import app.logging.JsonLogger
import com.minimax.blackbox.logger.LogConfig

/**
 * The app's [Logger]: writes each message to the platform log at its [LogLevel], and JSON as a
 * framed block (see [JsonFormatter]).
 */
class AppLogger private constructor() : Logger {
    private val jsonLogger = JsonLogger()

    override fun getBackend(): JsonLogger = jsonLogger

    override fun error(tag: String?, message: String, config: LogConfig?, vararg args: Any) =
        write(LogLevel.ERROR, tag, format(message, args), config)

    override fun errorWithCause(tag: String?, cause: Throwable?, message: String, config: LogConfig?, vararg args: Any) =
        write(LogLevel.ERROR, tag, format(message, args) + (cause?.let { "\n" + Log.getStackTraceString(it) } ?: ""), config)

    override fun debug(tag: String?, message: String, config: LogConfig?, vararg args: Any) =
        write(LogLevel.DEBUG, tag, format(message, args), config)

    override fun verbose(tag: String?, message: String, config: LogConfig?, vararg args: Any) =
        write(LogLevel.VERBOSE, tag, format(message, args), config)

    override fun info(tag: String?, message: String, config: LogConfig?, vararg args: Any) =
        write(LogLevel.INFO, tag, format(message, args), config)

    override fun warn(tag: String?, message: String, config: LogConfig?, vararg args: Any) =
        write(LogLevel.WARN, tag, format(message, args), config)

    fun logJson(level: LogLevel, tag: String?, headString: String, jsonString: String, config: LogConfig?) {
        JsonFormatter.formatBlock(tag, headString, jsonString).forEach { write(level, tag, it, config) }
    }

    /**
     * Formats only when arguments are given, so a message that contains a bare % is logged as it
     * is. If formatting throws, the raw message is kept rather than the line being lost.
     */
    private fun format(message: String, args: Array<out Any>) =
        if (args.isEmpty()) message else runCatching { message.format(*args) }.getOrDefault(message)

    private fun write(level: LogLevel, tag: String?, message: String, config: LogConfig?) {
        // A null tag falls back to "App", and level.value is the priority passed to Log.println.
        Log.println(level.value, tag ?: DEFAULT_TAG, if (config?.upload == true) "[upload] $message" else message)
    }

    companion object {
        private const val DEFAULT_TAG = "App"

        @JvmStatic
        val instance: AppLogger = AppLogger()
    }
}
