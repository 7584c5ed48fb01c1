package api

/**
 * The status part of a server answer (`statusInfo` in the JSON): code 0 is success, any other
 * code is a failure with the server's message. The app uses -9528 for a request that failed
 * before an answer was parsed.
 */
class ApiError(val code: Int) {

    @get:JvmName("message")
    var message: String? = null

    fun getMessage(): String? = message

    override fun toString(): String = "ApiError(code=$code, message=$message)"
}
