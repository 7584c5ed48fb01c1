package mapper

import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedDisplayItem

/** A feed as the lists and pages show it. */
object FeedMapper {
    fun toDisplayItem(feed: Feed): FeedDisplayItem = FeedDisplayItem(feed)
}

fun Feed.toDisplayItem(): FeedDisplayItem = FeedMapper.toDisplayItem(this)
