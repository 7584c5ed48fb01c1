package upload

/** One picked media as the media panel returns it: local path and uploaded url. */
data class UploadInfo(
    val path: String?,
    val url: String?,
)
