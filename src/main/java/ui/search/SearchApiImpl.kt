package ui.search

import androidx.compose.runtime.Composable
import app.route.LocalOnQueryChange
import app.testdata.SearchRepository
import search.ui.SearchPage

/** The search screen App shows for the "search" route (bound in Koin); [SearchScreen]'s onClick leaves it. */
class SearchApiImpl : SearchApi {
    @Composable
    override fun SearchScreen(onClick: () -> Unit) {
        SearchPage(onTextChange = LocalOnQueryChange.current, onCancel = onClick)
    }

    /** The saved queries, newest first. */
    override fun getSuggestions(): List<String> = SearchRepository.history

    override fun refresh() = SearchRepository.reload()
}
