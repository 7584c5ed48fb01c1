/*
 * Keeps the ordered list of selected items in LiveData and keeps a paging load-state list in step
 * with it. Each change through toggleSelect, remove or setInitialItems builds a new list and
 * assigns it to items. It then calls syncToBinder, which maps each selected item through toBinder
 * into loadStates, but only when syncEnabled is set. Items are matched by id throughout. Whether
 * an item may be added and whether the selection is full are decided by the canAdd and isFull
 * lambdas. Derived LiveData expose a non-empty flag and a count text against maxSelectable.
 */
package app.paging

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import listitem.ClickableItem
import app.loadstate.PagingLoadStates
import logging.Logger

class ItemSelectionDelegate<T : ClickableItem>(
    private val maxSelectable: Int,
    private val canAdd: (List<T>, T) -> Boolean,
    private val isFull: (List<T>) -> Boolean,
    private val toBinder: (T) -> ClickableItem,
    var onItemAdded: ((T) -> Unit)? = null,
    var onItemRemoved: ((T) -> Unit)? = null,
    private val syncEnabled: Boolean = true
) : ItemStore<T> {

    @JvmField val items: MutableLiveData<List<T>> = MutableLiveData(emptyList())
    @JvmField val loadStates = PagingLoadStates()
    /**
     * Despite its name, this is true whenever at least one item is selected.
     */
    @JvmField val isRefreshing: LiveData<Boolean> = items.map { it.isNotEmpty() }
    /**
     * For example, 3 selected out of a maximum of 9 gives a text ending in 3/9.
     */
    @JvmField val errorMessage: LiveData<String> = items.map { selected ->
        "Selected（${selected.size}/${maxSelectable})"
    }

    override fun getItems() = items
    override fun getLoadStates() = loadStates
    override fun isRefreshing() = isRefreshing
    override fun getErrorMessage() = errorMessage

    fun syncToBinder() {
        // When syncing is off, loadStates never reflects the selection, while items still updates.
        if (!syncEnabled) return
        val selectedList = items.value ?: emptyList()
        val mapped = selectedList.map { toBinder(it) }
        loadStates.updateItems(mapped)
        loadStates.notifyChanged()
    }

    override fun remove(item: T) {
        // Removes every entry with the same id. onItemRemoved runs even when nothing matched, and
        // it runs before items is reassigned, so listeners still see the old list.
        val current = items.value?.toMutableList() ?: mutableListOf()
        current.removeAll { it.id == item.id }
        onItemRemoved?.invoke(item)
        items.value = current
        syncToBinder()
    }

    override fun setInitialItems(items: List<out T>) {
        Logger.i(TAG) { "setInitialItems: input=${items.size} ids=${items.map { it.id }}" }
        // toList copies the input, so later changes to the caller's list do not reach the
        // selection.
        this.items.value = items.toList()
        Logger.i(TAG) { "setInitialItems: after set, selectedItems.value?.size=${this.items.value?.size}" }
        syncToBinder()
    }

    // Toggles the item: removes it when selected, otherwise adds it if allowed.
    override fun toggleSelect(item: T) {
        val current = items.value?.toMutableList() ?: mutableListOf()
        val existing = current.find { it.id == item.id }
        Logger.i(TAG) { "toggleSelect: id=${item.id}, existing=$existing, currentSize=${current.size}" }

        if (existing != null) {
            current.remove(existing)
            onItemRemoved?.invoke(existing)
            Logger.i(TAG) { "toggleSelect: removed, newSize=${current.size}" }
        } else {
            // canAdd sees the list before the new item is added, so a limit check compares against
            // the current count.
            val canAddValue = canAdd(current, item)
            Logger.i(TAG) { "toggleSelect: canAdd=$canAddValue" }
            if (canAddValue) {
                current.add(item)
                onItemAdded?.invoke(item)
                Logger.i(TAG) { "toggleSelect: added, newSize=${current.size}" }
            } else {
                // A rejected add returns here without reassigning items or syncing, so observers
                // get no update.
                return
            }
        }

        items.value = current
        Logger.i(TAG) { "toggleSelect: selectedItems.value set to size=${items.value?.size}" }
        syncToBinder()
    }

    // 1-based position in the selection, 0 when not selected.
    override fun indexOfId(id: Long): Int {
        val selected = items.value ?: return 0
        val idx = selected.indexOfFirst { it.id == id }
        // For example, an id held by the third selected item returns 3.
        return if (idx >= 0) idx + 1 else 0
    }

    // True when the item is not selected while the selection is already full.
    override fun isFullWithout(id: Long): Boolean {
        val selected = items.value ?: return false
        // A selected item is never reported as blocked, so it can always be deselected even when
        // the selection is full.
        if (selected.any { it.id == id }) return false
        return isFull(selected)
    }

    override fun isSelected(id: Long): Boolean {
        val selected = items.value ?: return false
        return selected.any { it.id == id }
    }

    companion object {
        const val TAG = "ItemSelectionDelegate"
    }
}
