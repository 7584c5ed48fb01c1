package app.core

/**
 * Structured log records, as a [LogSink] holds them.
 */
class LogBuffer {
    class LogRecord
}
