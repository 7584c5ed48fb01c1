package logging

/** The kind of a log record, for calls that name it instead of a level. */
enum class LogCategory(val level: Int) {
    DEBUG(android.util.Log.DEBUG),
    INFO(android.util.Log.INFO),
    WARN(android.util.Log.WARN),
    ERROR(android.util.Log.ERROR),
}
