/*
 * Builds the search screen as one composable that reads all of its state from a SearchViewModel. A
 * SearchField header sends typing, submit, clear and back events to the view model and the caller.
 * A box below it switches on the results state to show a loading indicator, a placeholder, a
 * message, the result list or the search history. The history view also owns a local flag that
 * controls a confirmation dialog before the whole history is cleared.
 */
package search.ui

import logging.Logger as DebugLog
import config.LocalPageReporter as LocalConfig
import analytics.Analytics
import preview.DevicePreview
import search.SearchViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun SearchPage(
    onTextChange: (String) -> Unit = { },
    onResultClick: () -> Unit = { },
    onCancel: () -> Unit = { },
) {
    // remember keeps one view model while this call stays in the composition, so leaving and
    // re-entering the composition starts with fresh state.
    val vm = remember { SearchViewModel() }
    // Each collectAsState subscribes to a view-model flow, so any new value recomposes the page.
    val results by vm.results.collectAsState()
    val loading by vm.loading.collectAsState()
    // This searching flag is passed to HistoryList as its editing mode.
    val isFocused by vm.searching.collectAsState()
    val hasMore by vm.hasMore.collectAsState()
    val query by vm.query.collectAsState()
    val config = LocalConfig.current

    // Runs once when the page enters the composition
    LaunchedEffect(Unit) {
        // The composition-local value is called with the page key once per entry, before pending
        // analytics are flushed.
        config("search")
        Analytics.flush()
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // 头部
        SearchField(
            keyword = query,
            onValueChanged = {
                vm.onQueryChanged(it)
                onTextChange(it)
            },
            onSearch = {
                DebugLog.log("SearchPage") { "onSearch $query" }
                Analytics.track("keyboard", query)
                vm.search(query)
            },
            onClear = {
                vm.reset()
            },
            onBack = onCancel,
        )
        Box(Modifier.fillMaxWidth()) {
            // results is a delegated property, so Kotlin cannot smart-cast it, which is why each
            // branch casts explicitly.
            when (results) {
                SearchState.Loading -> {
                    LoadingIndicator(true)
                }
                SearchState.Idle -> {
                    DebugLog.log("SearchPage") { "isLoading" }
                    SearchResultsPlaceholder()
                }
                is SearchState.Empty -> {
                    LoadingIndicator(false, (results as SearchState.Empty).message)
                }
                is SearchState.Success -> {
                    val keywords = (results as SearchState.Success).keyword
                    val content = (results as SearchState.Success).items
                    SearchResults(
                        keywords = keywords,
                        content = content,
                        onResultClick = onResultClick,
                        isLoading = loading,
                        hasMore = hasMore,
                        onLoadMore = { vm.loadMore() }
                    )
                }
                is SearchState.Error -> {
                    LoadingIndicator(false, (results as SearchState.Error).message)
                }
                is SearchState.HistoryQuery -> {
                    // The dialog flag is remembered inside this branch only, so it resets to false
                    // whenever the state leaves HistoryQuery and returns.
                    val showConfirmDialog = remember { mutableStateOf(false) }
                    val keywords = (results as SearchState.HistoryQuery).history
                    HistoryList(
                        data = keywords,
                        editing = isFocused,
                        onClick = {
                            Analytics.track("history", it)
                            vm.onQueryChanged(it)
                            onTextChange(it)
                            vm.search(it)
                        },
                        onClear = {
                            vm.removeHistoryItem(it)
                        },
                        onLoadMore = {
                            showConfirmDialog.value = true
                        },
                        onSearching = {
                            vm.setSearching(it)
                        }
                    )
                    // History is cleared only after the user confirms, and either choice hides the
                    // dialog again.
                    if (showConfirmDialog.value) {
                        ConfirmDialog(
                            onDismissRequest = { showConfirmDialog.value = false },
                            onConfirmation = {
                                showConfirmDialog.value = false
                                vm.clearHistory()
                            }
                        )
                    }
                }
            }
        }
    }
}

@DevicePreview
@Composable
fun SearchPagePreview() {
    // The preview relies on the default no-op callbacks and its own newly remembered view model.
    SearchPage()
}
