package listitem

/**
 * An item shown in a list: the id identifies it across rebuilds of the list.
 */
interface ClickableItem {
    val id: Long
}
