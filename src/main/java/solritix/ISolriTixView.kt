package solritix

import feed.home.HomeFeedFragment
import homehost.HomeFloatViewHost

/** The home page's task bubble, set up once the page's view is made. */
interface ISolriTixView : HomeFloatViewHost {
    fun HomeFeedFragment.setupSolriTixView()

    override fun bindSolriTix(fragment: HomeFeedFragment) = fragment.setupSolriTixView()
}
