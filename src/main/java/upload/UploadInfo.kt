package upload

/**
 * One picked media as the media panel returns it: its uploaded path and the URL it is shown from
 * (the server's answer to an upload; ossPath and coverUrl are the same two under the uploader's
 * names).
 */
data class UploadInfo(
    val path: String?,
    val url: String?,
) {
    val ossPath: String? get() = path
    val coverUrl: String? get() = url
}
