/*
 * Shows the home page's tabs: a TabLayout bound to a ViewPager2 whose adapter is the parent
 * HomeFeedFragment's tabState. recyclerView and viewModel both reach the page now shown by looking
 * it up in the parent's child fragment manager. Without a view or a created page they yield null
 * or do nothing. onCreateView casts the parent, so this fragment must sit inside a
 * HomeFeedFragment.
 */
package feed.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import feed.video.VideoFeedFragment

/**
 * The home page's feed section: the tab strip and one feed page per tab, from the home page's tab
 * adapter (its tabState).
 */
class HomeSectionFeedFragment : Fragment() {
    private var pager: ViewPager2? = null
    private var mediator: TabLayoutMediator? = null

    /** The list of the tab shown. */
    val recyclerView: RecyclerView?
        get() = currentPage()?.recyclerView

    /** Refreshes the feed of the tab shown. */
    val viewModel = Section()

    inner class Section {
        fun refresh(loadMore: Boolean, silent: Boolean) {
            currentPage()?.viewModel?.refresh(loadMore, silent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val home = parentFragment as HomeFeedFragment
        val tabs = TabLayout(inflater.context)
        val pager = ViewPager2(inflater.context).apply {
            id = View.generateViewId()
            adapter = home.tabState
        }
        // The mediator asks for each tab's title by position from tabState's list.
        mediator = TabLayoutMediator(tabs, pager) { tab, position -> tab.text = home.tabState.getTabs()[position].tabName }.also { it.attach() }
        this.pager = pager
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the mediator and clearing the pager's adapter releases the parent's tabState,
        // which outlives this view. Nulling pager makes currentPage return null afterwards.
        mediator?.detach()
        mediator = null
        pager?.adapter = null
        pager = null
    }

    private fun currentPage(): VideoFeedFragment? {
        val pager = pager ?: return null
        val home = parentFragment as? HomeFeedFragment ?: return null
        val itemId = home.tabState.getItemId(pager.currentItem)
        // Depends on ViewPager2's FragmentStateAdapter tagging each page "f" plus its item id. It
        // finds the page only if tabState adds its pages to the parent's child fragment manager.
        return home.childFragmentManager.findFragmentByTag("f$itemId") as? VideoFeedFragment
    }
}
