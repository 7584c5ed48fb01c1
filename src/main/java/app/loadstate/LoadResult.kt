package app.loadstate

import listitem.ClickableItem

/** One page of a list as loaded: whether it loaded, whether more lie before and after it, its items. */
class LoadResult(
    val success: Boolean,
    val hasPrevious: Boolean = false,
    val hasNext: Boolean = false,
    val result: List<ClickableItem> = emptyList(),
)
