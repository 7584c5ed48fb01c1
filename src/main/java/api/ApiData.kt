package api

fun isSuccess(response: ApiResponse<*>?): Boolean = ApiResponse.isSuccess(response)

/** The data of a successful response (which carries data). */
fun <T> dataOf(response: ApiResponse<T>?): T = requireNotNull(response?.data) { "no data in $response" }

/** Server codes the app acts on. */
enum class ErrorCode(val code: Int) {
    /** The work asked for is gone. */
    VIDEO_DELETED(404),
}
