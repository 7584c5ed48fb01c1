package model

import com.google.gson.annotations.SerializedName
import com.pelneren.moss.common.bean.video.Feed

/** The user's folders, a page at a time. */
data class FolderListResponse(
    @SerializedName("folders") val folders: List<FolderInfo>? = null,
    @SerializedName("hasPrevious") val hasPrevious: Boolean = false,
    @SerializedName("hasNext") val hasNext: Boolean = false,
)

data class FolderInfo(
    @SerializedName("folderID") val folderId: String = "",
    @SerializedName("name") val name: String = "",
    @SerializedName("parentDirID") val parentDirId: String = "",
    @SerializedName("fileCount") val fileCount: Int = 0,
    @SerializedName("createTime") val createTime: Long = 0,
)

data class CreateFolderResponse(@SerializedName("folderID") val folderId: String = "")

/** A folder's works (or the pinned or bookmarked ones), a page at a time. */
data class FeedListResponse(
    @SerializedName("feeds") val feeds: List<Feed>? = null,
    @SerializedName("hasPrevious") val hasPrevious: Boolean = false,
    @SerializedName("hasNext") val hasNext: Boolean = false,
)

/** The user's own works, a page at a time from [cursor]. */
data class AssetsFeedResponse(
    @SerializedName("feeds") val feeds: List<Feed>? = null,
    @SerializedName("cursor") val cursor: String = "",
    @SerializedName("hasNext") val hasNext: Boolean = false,
)
