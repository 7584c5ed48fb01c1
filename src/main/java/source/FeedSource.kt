package source

/** Where a feed page was opened from, as it is reported. */
enum class FeedSource(val value: String) {
    SelectDialog("select_dialog"),
    Assets("assets"),
    Folder("folder"),
}
