package host

/** A tab's screen of the home host: told when its tab is pressed again while shown. */
interface ViewHost {
    fun onTabReselected()
}
