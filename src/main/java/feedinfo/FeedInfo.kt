package feedinfo

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.getMediaInfo

/** The work's video size in px; 0 when unknown. */
fun FeedDisplayItem.videoWidth(): Int = feed.getMediaInfo()?.width ?: 0

fun FeedDisplayItem.videoHeight(): Int = feed.getMediaInfo()?.height ?: 0
