/*
 * Feeds home video tabs to a pager, where each page is a VideoFeedFragment configured with that
 * tab's id.
 */
package feed.home

import androidx.fragment.app.Fragment
import com.pelneren.moss.business.feed.api.VideoFeedConfig
import feed.video.VideoFeedFragment
import listitem.ClickableItem
import pager.BaseTabPagerAdapter

class VideoTabAdapter(
    private val fragment: HomeFeedFragment,
    private var data: List<TabItem>
)  : BaseTabPagerAdapter<VideoTabAdapter.TabItem>(fragment, data){
    class TabItem(val tabName: String, val tabId: String, val badgeCount: Int? = null): ClickableItem
    {
        // The stable id is derived from tabId's hash, so tabs with the same tabId share an id.
        override val id: Long get() {
            return tabId.hashCode().toLong()
        }
    }

    override fun createFragment(position: Int): Fragment {

        val feedConfig = VideoFeedConfig(
            1,
            tabId = getTabs()[position].tabId
        )
        return VideoFeedFragment.newInstance(feedConfig)
    }


    override fun getTabs(): List<TabItem> {
        return data
    }

    /**
     * Only replaces the list that getTabs and createFragment read; nothing here tells the pager to
     * refresh.
     */
    override fun setTabs(tabs: List<TabItem>) {
        this.data = tabs
    }


}
