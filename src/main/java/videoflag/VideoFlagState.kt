package videoflag

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import modelstate.ModelState

/** Whether the work has been posted (made public). */
data class VideoFlagState(val isDone: Boolean)

fun FeedDisplayItem.toVideoFlagState(): ModelState<VideoFlagState> =
    ModelState(VideoFlagState(feed.permissionInfo.isPublic))
