package app.feed

import com.pelneren.moss.business.detail.impl.ui.item.DetailItemFragment
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import feedmodel.FeedPage
import listitem.ClickableItem

/** Makes the detail pages of loaded works. */
object FeedMapper {
    fun mapFeed(feed: Feed): ClickableItem = DetailItemFragment.Item(FeedDisplayItem(feed), null)

    /** A page of one kind shown as one detail page: its first work's. */
    fun mapPage(page: FeedPage): ClickableItem = mapFeed(page.feeds.first())
}
