package listener

/** Told when a page is hidden or shown again without leaving its screen. */
fun interface HiddenChangedListener {
    fun onHiddenChanged(hidden: Boolean)
}
