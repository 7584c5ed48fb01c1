package app.core

/**
 * Structured log records, as a [LogSink] holds them.
 */
class LogBuffer {
    class LogRecord(val level: LogLevel, val tag: String?, val message: String)
}
