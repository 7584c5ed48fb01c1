package api

import com.google.gson.annotations.SerializedName

/**
 * A server answer as the app parses it: `{"data": ..., "statusInfo": {"code": 0, "message": ...}}`.
 * Callers build a failed one themselves (ApiError(-9528) with the exception attached) when the
 * request throws. The call forms the callers use (property or getter, and the names under which
 * the exception is attached) are the same members.
 */
class ApiResponse<T>(error: ApiError?, response: T?) {

    @SerializedName("statusInfo")
    @get:JvmName("errorValue")
    val error: ApiError? = error

    @SerializedName("data")
    val data: T? = response

    /** What made the request fail on this side; never sent or parsed. */
    @Transient
    @set:JvmName("exceptionValue")
    var exception: Throwable? = null

    @get:JvmName("success")
    val isSuccess: Boolean
        get() = error?.code == 0

    fun isSuccess(): Boolean = isSuccess

    fun getError(): ApiError? = error

    fun error(): ApiError? = error

    fun setException(e: Throwable?) {
        exception = e
    }

    fun attachException(e: Throwable) {
        exception = e
    }

    fun attachThrowable(e: Throwable) {
        exception = e
    }

    override fun toString(): String = "ApiResponse(error=$error, data=$data, exception=$exception)"

    companion object {
        fun isSuccess(response: ApiResponse<*>?): Boolean = response?.isSuccess == true

        fun <T> data(response: ApiResponse<T>?): T? = response?.data
    }
}
