package api

/** True for an answer that came and succeeded; a missing answer is a failure. */
fun ApiResponse<*>?.isSuccess(): Boolean = ApiResponse.isSuccess(this)
