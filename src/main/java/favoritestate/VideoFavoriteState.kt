package favoritestate

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import modelstate.ModelState

/** Whether the work is in one of the viewer's collections. */
data class VideoFavoriteState(val isFavorite: Boolean)

fun FeedDisplayItem.toFavoriteStore(): ModelState<VideoFavoriteState> =
    ModelState(VideoFavoriteState(feed.permissionInfo.isInCollection))
