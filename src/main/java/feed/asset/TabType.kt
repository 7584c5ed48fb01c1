package feed.asset

/** The assets page's tabs. */
enum class TabType {
    Video,
    Folder,
}
