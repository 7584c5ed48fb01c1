/*
 * Reads a work's text, thumbnail and cover size from its feed, falling back where a field is
 * empty.
 */
package feeds

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.getCoverHeight
import com.pelneren.moss.common.bean.video.getCoverWidth
import com.pelneren.moss.common.bean.video.getThumbnailUrl

/** The work's text: its content text, else its title. */
fun FeedDisplayItem.getDescription(): String = feed.contentInfo.text.ifEmpty { feed.commonInfo.title }

/**
 * With an empty thumbnail url, the cover url is used instead.
 */
fun FeedDisplayItem.getThumbnail(): String = feed.getThumbnailUrl().ifEmpty { feed.coverInfo.coverUrl }

/**
 * These sizes come from the cover, not the video.
 */
fun FeedDisplayItem.getWidth(): Int = feed.getCoverWidth()

fun FeedDisplayItem.getHeight(): Int = feed.getCoverHeight()
