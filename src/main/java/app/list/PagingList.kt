package app.list

import listitem.ClickableItem

/** How a list changed: built anew, or items appended, replaced or prepended at a place. */
sealed class FeedListAction {
    object Initial : FeedListAction()

    class Append(val index: Int) : FeedListAction()

    class Replace(val count: Int) : FeedListAction()

    class Prepend(val count: Int) : FeedListAction()
}

/** A list's items and how they last changed. */
class AuthorInfo(val action: FeedListAction, val list: List<ClickableItem>) {
    val items: List<ClickableItem> get() = list
}
