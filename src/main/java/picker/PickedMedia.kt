package picker

/** One media the media panel returned: its uploaded url, local path, content uri and name. */
data class PickedMedia(
    val url: String? = null,
    val path: String? = null,
    val uri: String? = null,
    val name: String? = null,
)
