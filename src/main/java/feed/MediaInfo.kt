package feed

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.getFeedStatus

/** Whether a work's media can be shown yet. */
sealed class MediaInfo {
    /** Made and ready to show. */
    object Ready : MediaInfo()

    /** Still being made. */
    object Generating : MediaInfo()

    /** The making failed. */
    object Failed : MediaInfo()
}

/** Status 1 is a finished work, 0 one being made; anything else failed. */
fun FeedDisplayItem.toMediaInfo(): MediaInfo = when (feed.getFeedStatus()) {
    1 -> MediaInfo.Ready
    0 -> MediaInfo.Generating
    else -> MediaInfo.Failed
}

/** A work's making, as the page shows it. */
class CreateStatus(val mediaInfo: MediaInfo, val message: String)

fun createStatusOf(item: FeedDisplayItem): CreateStatus = CreateStatus(item.toMediaInfo(), item.feed.feedMessage.message)
