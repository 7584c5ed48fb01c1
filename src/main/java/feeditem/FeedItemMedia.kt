package feeditem

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.getCoverUrl
import com.pelneren.moss.common.bean.video.getMediaInfo
import com.pelneren.moss.common.bean.video.getPlayUrl

fun FeedDisplayItem.coverUrl(): String = feed.getCoverUrl()

/** The shown image's address: the template image at [FeedDisplayItem.mediaIndex], else the work's media. */
fun FeedDisplayItem.imageUrl(): String? =
    (feed.metaInfo.imageTemplateMetaInfo?.images?.getOrNull(mediaIndex) ?: feed.getMediaInfo())?.urls?.autoUrl

class VideoMedia(val playUrl: String)

fun FeedDisplayItem.videoMedia(): VideoMedia = VideoMedia(feed.getPlayUrl())
