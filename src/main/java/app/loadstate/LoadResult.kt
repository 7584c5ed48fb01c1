package app.loadstate

import listitem.ClickableItem

/**
 * One page of a list as loaded: whether it loaded, whether more lie before and after it, its
 * items. The pickers' lists name the same as lastId (loaded), pagination (another page follows)
 * and items (their raw entries, which the list's view model maps to rows).
 */
class LoadResult(
    val success: Boolean,
    val hasPrevious: Boolean = false,
    val hasNext: Boolean = false,
    val result: List<ClickableItem> = emptyList(),
) {
    var items: List<Any> = result
        private set

    constructor(lastId: Boolean, pagination: Boolean, items: List<Any>) : this(lastId, false, pagination) {
        this.items = items
    }

    val lastId: Boolean
        get() = success

    val pagination: Boolean
        get() = hasNext
}
