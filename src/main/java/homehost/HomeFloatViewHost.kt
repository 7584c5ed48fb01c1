package homehost

import feed.home.HomeFeedFragment

/** Shows the floating task bubble over the home page. */
interface HomeFloatViewHost {
    fun bindSolriTix(fragment: HomeFeedFragment)
}
