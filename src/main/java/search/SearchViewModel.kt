/*
 * Holds the search screen state as flows: the query text, a loading flag, whether more pages
 * exist, and a SearchState showing saved history, results, an empty result or an error. search
 * records the query in the repository's history, then fetches the first page off the main thread.
 * loadMore appends further pages, using the last result's template id as cursor. Pages accumulate
 * in a private list that search and reset clear. Both fetch kinds share one job reference, so a
 * new search cancels whichever fetch is still running.
 */
package search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.testdata.SearchRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import search.ui.SearchState

class SearchViewModel : ViewModel() {
    private val mutableResults: MutableStateFlow<SearchState>
    val results: StateFlow<SearchState>

    private val mutableQuery: MutableStateFlow<String> = MutableStateFlow(value = "")
    val query: StateFlow<String> = mutableQuery.asStateFlow()

    private val mutableLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()

    private val history = mutableListOf<SearchResultItem>()
    var hasMore: MutableStateFlow<Boolean> = MutableStateFlow(true)

    val searching: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private var searchJob: Job? = null

    /**
     * Starts on the saved history when there is any, otherwise on Loading.
     */
    init {
        mutableResults = MutableStateFlow(
            if (SearchRepository.history.isNotEmpty()) SearchState.HistoryQuery(
                SearchRepository.history.toList()
            )
            else SearchState.Loading
        )
        results = mutableResults.asStateFlow()
    }

    companion object {
        const val MAX_HISTORY_SIZE = 30
    }

    fun setSearching(value: Boolean) {
        searching.value = value
    }

    fun reset() {
        mutableQuery.value = ""
        mutableResults.value =
            if (SearchRepository.history.isEmpty()) SearchState.Loading else SearchState.HistoryQuery(
                SearchRepository.history.toList()
            )
        history.clear()
    }

    fun loadMore() {
        // Skips while a page is loading, when no query is set, or when the last response reported
        // no more pages.
        if (mutableLoading.value || mutableQuery.value.isBlank() || !hasMore.value) return
        mutableLoading.value = true
        searchJob = viewModelScope.launch {
            try {
                val currentQuery = mutableQuery.value
                val cursor = history.lastOrNull()?.template?.id ?: ""
                val search = withContext(Dispatchers.IO) {
                    SearchRepository.search(currentQuery, cursor)
                }
                search?.let {
                    hasMore.value = search.hasMore
                    history.addAll(search.templates?.map { SearchResultItem(it) } ?: emptyList())
                    mutableResults.value = SearchState.Success(mutableQuery.value, history.toList())
                }
            } catch (e: Exception) {
            }
            mutableLoading.value = false
        }
    }

    fun clearHistory() {
        SearchRepository.saveHistory(emptyList())
        mutableResults.value = SearchState.Loading
    }

    /**
     * Removing the last remaining entry goes through clearHistory, which shows Loading instead of
     * an empty history list.
     */
    fun removeHistoryItem(query: String) {
        val newList: MutableList<String> = SearchRepository.history.toMutableList()
        newList.remove(query)
        if (newList.isEmpty()) {
            clearHistory()
        } else {
            SearchRepository.saveHistory(newList)
            mutableResults.value = SearchState.HistoryQuery(newList.toList())
        }
    }

    fun search(query: String) {
        if(query.isBlank()) {
            mutableResults.value = SearchState.Empty("")
            return
        }
        val newList: MutableList<String> = SearchRepository.history.toMutableList()
        // remove possible duplicate, add new item to the top of the list
        newList.remove(query)
        newList.add(0, query)
        // remove oldest entry, if necessary
        if (newList.size > MAX_HISTORY_SIZE) {
            newList.removeAt(newList.size - 1)
        }
        SearchRepository.saveHistory(newList)

        mutableQuery.value = query
        mutableResults.value = SearchState.Idle
        searchJob?.cancel()
        history.clear()
        // Kept false until the first page arrives, so loadMore cannot run against the cleared
        // list.
        hasMore.value = false

        searchJob = viewModelScope.launch {
            try {
                val search = withContext(Dispatchers.IO) { SearchRepository.search(query) }
                history.addAll(search?.templates?.map { SearchResultItem(it) } ?: emptyList())
                hasMore.value = search?.hasMore ?: false

                if (history.isEmpty()) {
                    mutableResults.value = SearchState.Empty(query)
                } else {
                    mutableResults.value = SearchState.Success(query, history.toList())
                }
            } catch (e: CancellationException) {
                // Rethrown so a search cancelled by a newer one does not publish an Error.
                throw e
            } catch (e: Exception) {
                mutableResults.value = SearchState.Error(query, e.message ?: "Search failed")
            }
        }
    }

    /**
     * A non-empty query only updates the text without searching; clearing it returns to the
     * history view.
     */
    fun onQueryChanged(query: String) {
        if (query.isNotEmpty()) {
            mutableQuery.value = query
        } else {
            reset()
        }
    }

}
