package routing

/** A deferred deep link and the attribution platform it came from. */
data class DeepLinkData(
    val url: String,
    val attributionPlatform: String? = null,
)
