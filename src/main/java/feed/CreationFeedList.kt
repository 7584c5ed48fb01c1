package feed

import com.google.gson.annotations.SerializedName
import com.pelneren.moss.common.bean.video.Feed

/** One page of the user's own creations, and whether more follow. */
data class CreationFeedList(
    @SerializedName("feeds")
    val feeds: List<Feed>? = null,
    @SerializedName("hasMore")
    val hasMore: Boolean = false,
)
