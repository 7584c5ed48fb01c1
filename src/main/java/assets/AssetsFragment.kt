package assets

/** A page listing the user's own works, which drops a work's page once the work is gone. */
interface AssetsFragment {
    fun removeItem(itemKey: String)
}
