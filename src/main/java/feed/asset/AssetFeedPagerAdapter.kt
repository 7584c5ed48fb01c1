/*
 * Builds the pages of an asset pager: a video feed tab always, plus a folder grid tab only when
 * the view model enables it, and each page's fragment is created by its position.
 */
package feed.asset

import listitem.ClickableItem
import folder.FolderFragment
import folder.LayoutMode
import androidx.fragment.app.Fragment
import pager.BaseFragmentPagerAdapter

class AssetFeedPagerAdapter(private val fragment: VideoItem) :
    BaseFragmentPagerAdapter<AssetFeedPagerAdapter.Tab>(
        fragment,
        if (fragment.getViewModel().isFolderTabEnabled()) {
            listOf(Tab(TabType.Video), Tab(TabType.Folder))
        } else {
            listOf(Tab(TabType.Video))
        }
    ) {

    override fun createFragment(position: Int): Fragment {
        return when (pages[position].tab) {
            TabType.Video -> AssetFeedFragment.newInstance(fragment.getFeedParams())
            TabType.Folder -> FolderFragment.newInstance(LayoutMode.Grid)
        }
    }

    // Tab overrides neither equals nor hashCode, so the id comes from identity and differs for
    // each Tab instance.
    class Tab(val tab: TabType) : ClickableItem {
        override val id: Long
            get() = hashCode().toLong()
    }
}
