package search.ui

import search.SearchResultItem

/**
 * What the search page shows: [Loading] before any query with no saved queries, [HistoryQuery]
 * the saved queries, [Idle] while a query's first page loads, then its results, none or an error.
 */
sealed class SearchState {
    object Loading : SearchState()
    object Idle : SearchState()
    class Empty(val message: String) : SearchState()
    class Success(val keyword: String, val items: List<SearchResultItem>) : SearchState()
    class Error(val query: String, val message: String) : SearchState()
    class HistoryQuery(val history: List<String>) : SearchState()
}
