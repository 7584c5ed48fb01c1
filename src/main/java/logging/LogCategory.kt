package logging

/** The part of the app a log line belongs to; written before the message. */
enum class LogCategory {
    Default,
    CREATOR,
    ERROR,
}
