package app.media.upload

import com.google.gson.annotations.SerializedName

/**
 * One file the user uploaded, as the server lists it: mediaType 0 is a video, 1 an image, 2 a
 * sound; path is its uploaded path.
 */
data class MediaInfo(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("coverUrl") val coverUrl: String? = null,
    @SerializedName("fallbackCoverUrl") val fallbackCoverUrl: String? = null,
    @SerializedName("mediaType") val mediaType: Int = 1,
    @SerializedName("path") val path: String? = null,
)
