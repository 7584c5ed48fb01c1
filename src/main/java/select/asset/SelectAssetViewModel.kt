package select.asset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import base.ContentState
import base.EmptyState
import base.ViewState
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam

/**
 * The asset picker's state: the source tab and kind shown, the favourites toggle, and the picked
 * assets in order, capped by the panel's total less the media already picked elsewhere.
 * [adapter] shows the picks; [panelState] is empty while there is none.
 */
class SelectAssetViewModel(
    private val param: SelectMediaPanelParam,
    initialSelectionCount: Int,
) : ViewModel() {

    val adapter = MultiTypeAdapter()

    val sourceTab = MutableLiveData(AssetSource.SourceType.UPLOADS)

    val filter = MutableLiveData(AssetFilter.ALL)

    val showSelectedOnly = MutableLiveData(false)

    private val selected = MutableLiveData<List<AssetItem>>(emptyList())

    val selectedList: LiveData<List<AssetItem>> = selected

    private val otherCount = MutableLiveData(initialSelectionCount)

    val panelState: LiveData<ViewState> = selected.map { if (it.isEmpty()) EmptyState() else ContentState() }

    /** How many media are picked outside this panel. */
    fun setSelectedCount(count: Int) {
        otherCount.value = count
    }

    fun setSelectedItems(items: List<AssetItem>) {
        selected.value = items.toList()
    }

    /** Picks the asset when there is room, or drops it when it is picked. */
    fun onSelect(item: AssetItem) {
        val current = selected.value.orEmpty()
        selected.value = when {
            current.any { it.id == item.id } -> current.filter { it.id != item.id }
            isSelectable(item.id) -> current + item
            else -> return
        }
    }

    fun onDelete(item: AssetItem) {
        selected.value = selected.value.orEmpty().filter { it.id != item.id }
    }

    fun isSelected(id: Long): Boolean = selected.value.orEmpty().any { it.id == id }

    /** 1-based position among the picks, 0 when not picked. */
    fun selectedIndex(id: Long): Int = selected.value.orEmpty().indexOfFirst { it.id == id } + 1

    fun isSelectable(id: Long): Boolean =
        isSelected(id) || selected.value.orEmpty().size + (otherCount.value ?: 0) < param.totalMaxCount

    class Factory(private val param: SelectMediaPanelParam, private val initialSelectionCount: Int) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SelectAssetViewModel(param, initialSelectionCount) as T
    }
}
