package app.loadstate

/**
 * What one page load gave: whether it succeeded, whether another page follows, and its raw
 * entries (the list's view model maps them to rows).
 */
class LoadResult(
    val lastId: Boolean,
    val pagination: Boolean = false,
    val items: List<Any> = emptyList(),
) {
    val success: Boolean
        get() = lastId
}
