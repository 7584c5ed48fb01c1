package app.list

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loadstate.LoadBeforeState
import app.loadstate.LoadMoreState
import app.loadstate.LoadResult
import app.loadstate.LoadType
import kotlinx.coroutines.launch
import listitem.ClickableItem

/**
 * A list that pages both ways: [load] asks [loadPage] for the page before or after, maps it in
 * [loadInBackground] and hands it to [onPageLoaded], one load at a time.
 */
abstract class BaseViewModel : ViewModel() {
    open var hasPrevious: MutableLiveData<Boolean> = MutableLiveData(false)

    open var hasNext: MutableLiveData<Boolean> = MutableLiveData(false)

    /** True while a page loads. */
    val loading = MutableLiveData(false)

    /** Loads the page [loadType] names, unless one is loading or that side has no more. */
    fun load(loadType: LoadType, bundle: Bundle? = null) {
        if (loading.value == true) return
        if (loadType is LoadBeforeState && hasPrevious.value != true) return
        if (loadType is LoadMoreState && hasNext.value != true) return
        loading.value = true
        viewModelScope.launch {
            val page: LoadResult
            val items: List<ClickableItem>
            try {
                page = loadPage(loadType, false, bundle)
                items = if (page.success) loadInBackground(page, loadType) else emptyList()
            } finally {
                loading.value = false
            }
            // Not loading any more when the list changes, so a page shown by the change may load the next.
            onPageLoaded(page, items, loadType)
        }
    }

    /** A failed page changes nothing; a loaded one updates its side's flag and the list. */
    open fun onPageLoaded(loadResult: LoadResult?, result: List<ClickableItem>, loadType: LoadType) {
        if (loadResult?.success != true) return
        when (loadType) {
            is LoadBeforeState -> {
                hasPrevious.value = loadResult.hasPrevious
                if (result.isNotEmpty()) updateResult(result)
            }
            is LoadMoreState -> {
                hasNext.value = loadResult.hasNext
                if (result.isNotEmpty()) appendData(result)
            }
            else -> {
                hasPrevious.value = loadResult.hasPrevious
                hasNext.value = loadResult.hasNext
                replaceData(result)
            }
        }
    }

    abstract fun replaceData(data: List<ClickableItem>)

    abstract fun appendData(result: List<ClickableItem>)

    abstract fun updateResult(result: List<ClickableItem>)

    open fun filterNewItems(data: List<ClickableItem>): List<ClickableItem> = data

    open suspend fun loadInBackground(loadResult: LoadResult, loadType: LoadType): List<ClickableItem> =
        filterNewItems(loadResult.result)

    abstract suspend fun loadPage(loadType: LoadType, ignoreInsert: Boolean, bundle: Bundle?): LoadResult
}
