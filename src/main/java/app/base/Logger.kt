package app.base

/**
 * Log sink for the multiplatform service and its modules (tag, message).
 */
interface Logger {
    fun d(tag: String, msg: String)
    fun log(tag: String, msg: String)
    fun debug(tag: String, msg: String)
    fun warn(tag: String, msg: String)
    fun error(tag: String, msg: String)
}
