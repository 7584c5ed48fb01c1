package feedtext

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.descriptionOf
import com.pelneren.moss.common.bean.video.titleOf

/** The work's title; null when it has none. */
fun FeedDisplayItem.captionText(): String? = titleOf(feed)

/** The work's prompt. */
fun FeedDisplayItem.descriptionText(): String = descriptionOf(feed)
