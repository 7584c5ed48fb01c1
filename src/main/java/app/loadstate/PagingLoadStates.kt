package app.loadstate

import listitem.ClickableItem

/**
 * The rows a list shows, published to its listeners on notifyChanged.
 */
class PagingLoadStates {
    var items: List<ClickableItem> = emptyList()
        private set

    private val listeners = mutableListOf<(List<ClickableItem>) -> Unit>()

    fun updateItems(items: List<ClickableItem>) {
        this.items = items
    }

    fun notifyChanged() {
        listeners.toList().forEach { it(items) }
    }

    fun addListener(listener: (List<ClickableItem>) -> Unit) {
        listeners += listener
    }
}
