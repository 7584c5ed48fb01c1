/*
 * Checks the Kotlin DefaultImpls bridges of Logger. Each bridge takes the receiver, the arguments,
 * a bitmask and a trailing marker, then calls the receiver's own method with the masked parameters
 * replaced by their defaults. A Recording logger is the receiver, so each forwarded call can be
 * compared as a list.
 */
package app.core

import app.logging.JsonLogger
import com.minimax.blackbox.logger.LogConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LoggerDefaultsTest {

    /**
     * Each level method appends its name and the arguments it received, so the expected lists show
     * exactly which parameters the mask replaced; getBackend throws because none of these calls
     * reach it.
     */
    private class Recording : Logger {
        val calls = mutableListOf<List<Any?>>()
        override fun getBackend(): JsonLogger = throw UnsupportedOperationException()
        override fun error(tag: String?, message: String, config: LogConfig?, vararg args: Any) { calls += listOf("error", tag, message, config) }
        override fun errorWithCause(tag: String?, cause: Throwable?, message: String, config: LogConfig?, vararg args: Any) { calls += listOf("cause", tag, cause, message, config) }
        override fun debug(tag: String?, message: String, config: LogConfig?, vararg args: Any) { calls += listOf("debug", tag, message, config) }
        override fun verbose(tag: String?, message: String, config: LogConfig?, vararg args: Any) { calls += listOf("verbose", tag, message, config) }
        override fun info(tag: String?, message: String, config: LogConfig?, vararg args: Any) { calls += listOf("info", tag, message, config) }
        override fun warn(tag: String?, message: String, config: LogConfig?, vararg args: Any) { calls += listOf("warn", tag, message, config) }
    }

    @Test
    fun maskBitsReplaceTagAndConfigWithNull() {
        val log = Recording()
        val config = LogConfig(upload = true)
        // Mask bits follow parameter order: for error, bit 1 is tag and bit 4 is config. So 5 = 1
        // + 4 nulls both, 4 in debug nulls only config, and 1 in warn only the tag.
        Logger.DefaultImpls.error(log, "t", "m", config, arrayOf(), 5, null)
        Logger.DefaultImpls.debug(log, "t", "m", config, arrayOf(), 4, null)
        Logger.DefaultImpls.warn(log, "t", "m", config, arrayOf(), 1, null)
        Logger.DefaultImpls.info(log, "t", "m", config, arrayOf(), 0, null)
        val cause = RuntimeException()
        // In errorWithCause the cause comes before message, so config moves one place later to bit
        // 8: mask 4 leaves tag and config as given, and 9 = 1 + 8 nulls both.
        Logger.DefaultImpls.errorWithCause(log, "t", cause, "m", config, arrayOf(), 4, null)
        Logger.DefaultImpls.errorWithCause(log, "t", cause, "m", config, arrayOf(), 9, null)

        assertEquals(
            listOf(
                listOf("error", null, "m", null),
                listOf("debug", "t", "m", null),
                listOf("warn", null, "m", config),
                listOf("info", "t", "m", config),
                listOf("cause", "t", cause, "m", config),
                listOf("cause", null, cause, "m", null),
            ),
            log.calls,
        )
    }

    @Test
    fun superCallMarkerIsRejected() {
        val log = Recording()
        // A non-null final argument marks a super call with defaults, which the bridge rejects
        // before forwarding, so nothing is recorded.
        assertThrows(UnsupportedOperationException::class.java) {
            Logger.DefaultImpls.verbose(log, "t", "m", null, arrayOf(), 0, Any())
        }
        assertEquals(0, log.calls.size)
    }
}
