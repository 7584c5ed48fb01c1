package app.media.upload

import com.google.gson.annotations.SerializedName

/** A page of the user's uploads: after the cursor (the last id seen), of the given file types. */
data class UploadListRequest(
    @SerializedName("cursor") val cursor: String?,
    @SerializedName("pageSize") val pageSize: Int,
    @SerializedName("fileTypes") val fileTypes: List<Int>?,
    @SerializedName("hasMore") val hasMore: Boolean?,
)

/** One page of the user's uploads, and whether more follow. */
data class UploadList(
    @SerializedName("items") val items: List<MediaInfo>? = null,
    @SerializedName("hasMore") val hasMore: Boolean = false,
)
