package app.state

/** The kinds of the task pages. */
enum class PageType {
    Video,
    Image,
}

/** The tasks of one kind: how many there are and how many have finished. */
data class PageItem(val type: PageType, val totalCount: Int, val finishedCount: Int)
