package player

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.getMediaInfo
import com.pelneren.moss.common.bean.video.mediaUrlOf

/** The player item of a video; null for a picture or a work without a video address. */
fun playerItemOf(item: FeedDisplayItem): PlayerMedia? {
    val url = mediaUrlOf(item) ?: return null
    val media = item.feed.getMediaInfo()
    return PlayerMedia(MediaMeta(url, media?.width ?: 0, media?.height ?: 0))
}
