package feedmodel

import com.google.gson.annotations.SerializedName
import com.pelneren.moss.common.bean.video.Feed

/** One page of works of one kind. */
data class FeedPage(
    @SerializedName("type") val type: Int = 0,
    @SerializedName("feeds") val feeds: List<Feed> = emptyList(),
)

/** The user's works in pages by kind, before and after a cursor. */
data class FeedPageResponse2(
    @SerializedName("pages") val pages: List<FeedPage> = emptyList(),
    @SerializedName("hasPrevious") val hasPrevious: Boolean = false,
    @SerializedName("hasNext") val hasNext: Boolean = false,
)

/** Works before or after one work. */
data class FeedPageResponse(
    @SerializedName("feeds") val feeds: List<Feed> = emptyList(),
    @SerializedName("hasPrevious") val hasPrevious: Boolean = false,
    @SerializedName("hasNext") val hasNext: Boolean = false,
)

/** The works the user liked, before or after one work. */
data class MyLikeResponse(
    @SerializedName("feeds") val feeds: List<Feed> = emptyList(),
    @SerializedName("hasPrevious") val hasPrevious: Boolean = false,
    @SerializedName("hasNext") val hasNext: Boolean = false,
)
