package app.loadstate

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import base.ContentState
import base.EmptyState
import base.LoadingState
import base.ViewState
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listitem.ClickableItem

/**
 * A list's data: loads a first page on reload and, when paginated, the following pages, maps
 * their entries to rows and puts them in [adapter]; [stateHost] tells what the list shows.
 */
abstract class ListDataHost : ViewModel() {
    val adapter = MultiTypeAdapter()

    val stateHost = MutableLiveData<ViewState?>()

    private var loadJob: Job? = null
    private var hasMore = false

    open fun isPaginated(): Boolean = false

    abstract suspend fun mapItems(result: LoadResult, loadType: LoadType): List<ClickableItem>

    abstract suspend fun loadPage(loadType: LoadType, showLoading: Boolean, bundle: Bundle?): LoadResult

    fun context(): ListDataHost = this

    fun showState(state: ViewState?) {
        stateHost.value = state
    }

    /** Loads the first page again, replacing the rows. */
    fun reload(showLoading: Boolean) = load(NotLoadingIncomplete.INSTANCE, showLoading)

    /** Loads the next page when one follows and no load runs. */
    fun loadMore() {
        if (isPaginated() && hasMore && loadJob?.isActive != true) load(LoadMoreState.INSTANCE, false)
    }

    private fun load(loadType: LoadType, showLoading: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            if (showLoading) showState(LoadingState())
            val result = loadPage(loadType, showLoading, null)
            val rows = mapItems(result, loadType)
            hasMore = result.success && result.pagination
            adapter.items = if (loadType is NotLoadingState) rows else adapter.items + rows
            adapter.notifyDataSetChanged()
            showState(if (adapter.items.isEmpty()) EmptyState() else ContentState())
        }
    }
}
