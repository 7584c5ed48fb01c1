package uploadresult

import upload.UploadInfo

/**
 * How one upload ended: the server's answer for the file, or the failure with its cause (whose
 * message tells the kind of failure) and the server's message and code when it answered.
 */
sealed class UploadOutcome {
    abstract val isSuccess: Boolean
    open val data: UploadInfo? get() = null
    open val errorMessage: String? get() = null
    open val errorCode: String? get() = null

    class Success(override val data: UploadInfo?) : UploadOutcome() {
        override val isSuccess: Boolean get() = true
    }

    class Failure(
        val cause: Throwable?,
        override val errorMessage: String? = cause?.message,
        override val errorCode: String? = null,
    ) : UploadOutcome() {
        override val isSuccess: Boolean get() = false
    }
}
