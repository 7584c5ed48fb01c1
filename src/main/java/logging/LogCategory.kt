package logging

/** The kind of a log record, for calls that name it instead of a level, or the part of the app it belongs to. */
enum class LogCategory(val level: Int) {
    DEBUG(android.util.Log.DEBUG),
    INFO(android.util.Log.INFO),
    WARN(android.util.Log.WARN),
    ERROR(android.util.Log.ERROR),
    Default(android.util.Log.INFO),
    CREATOR(android.util.Log.DEBUG),
}
