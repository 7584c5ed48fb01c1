/*
 * Compose pieces of the search page: the query field, the text shown instead of results,
 * placeholder rows, the paged result list, the saved-query list with its edit mode, and the
 * clear-all confirmation. None of them holds page state apart from the result list's scroll
 * position. Each takes what to show as arguments and reports every tap, key action or scroll to
 * the end through a callback, so the caller changes the state and recomposes. All text is looked
 * up by key through AppStrings, and colours and type come from AppTheme.
 */
package search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.compose.AppStrings
import app.search.resources.SearchResources
import app.search.resources.image_template_icon
import app.search.resources.search_history_del_all_ic
import app.search.resources.search_history_del_ic
import app.search.resources.search_ic
import app.search.resources.search_query_clear_ic
import app.theme.AppTheme
import org.jetbrains.compose.resources.painterResource
import search.SearchResultItem

/** The query field: back, the query (the keyboard's search action runs it) and clear. */
@Composable
fun SearchField(
    keyword: String,
    onValueChanged: (String) -> Unit,
    onSearch: () -> Unit,
    onClear: () -> Unit,
    onBack: () -> Unit,
) {
    // The TextField's weight makes it fill the row between the back button and the row's end.
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = AppTheme.textPrimary)
        }
        // Fully controlled: what it shows is keyword, so a typed change only appears after the
        // caller passes the new value back through onValueChanged.
        TextField(
            value = keyword,
            onValueChange = onValueChanged,
            modifier = Modifier.weight(1f),
            singleLine = true,
            placeholder = { Text(AppStrings.current().getString("search_input_placeholder")) },
            leadingIcon = { Image(painterResource(SearchResources.DrawableScope.search_ic), null, Modifier.size(18.dp)) },
            trailingIcon = if (keyword.isEmpty()) null else {
                {
                    // The clear mark exists only while keyword is non-empty. It calls onClear and
                    // leaves emptying the field to the caller.
                    Image(
                        painterResource(SearchResources.DrawableScope.search_query_clear_ic), "Clear",
                        Modifier.size(18.dp).clickable(onClick = onClear)
                    )
                }
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch() }),
        )
    }
}

/** The text shown instead of results: no saved queries yet ([isHistory]), or none found / the error [message]. */
@Composable
fun LoadingIndicator(isHistory: Boolean, message: String? = null) {
    Column(Modifier.fillMaxWidth().padding(top = 48.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // isHistory picks which key is looked up, so both states share this layout.
        val text = if (isHistory) "search_history_empty_state" else "no_search_results_text"
        Text(AppStrings.current().getString(text), color = AppTheme.textSecondary, style = AppTheme.typography.body)
        // The extra line shows only for the results case and only when message has some non-blank
        // text.
        if (!isHistory && !message.isNullOrBlank()) {
            Text(message, color = AppTheme.textSecondary, style = AppTheme.typography.caption)
        }
    }
}

/** Grey rows while a query's first page loads. */
@Composable
fun SearchResultsPlaceholder() {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Five fixed rows whatever the expected result count; they only fill the space until the
        // first page arrives.
        repeat(5) {
            Box(Modifier.fillMaxWidth().height(56.dp).clip(RoundedCornerShape(8.dp)).background(Color(0x22FFFFFF)))
        }
    }
}

/** The results so far; reaching the last one loads the next page while [hasMore]. */
@Composable
fun SearchResults(
    keywords: String,
    content: List<SearchResultItem>,
    onResultClick: () -> Unit,
    isLoading: Boolean,
    hasMore: Boolean,
    onLoadMore: () -> Unit,
) {
    // Remembered, so the scroll position survives recomposition while new pages are added.
    val listState = rememberLazyListState()
    val atEnd by remember {
        // Recomputes on scroll but changes only when the last visible index meets the last index.
        // Example: 20 items with index 19 visible gives true. An empty list gives null against -1,
        // which is false, so an empty list never asks for more.
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index == listState.layoutInfo.totalItemsCount - 1 }
    }
    // Keyed on content.size as well, so after a page arrives with the end still in view the effect
    // runs again and asks for another page. isLoading is neither a key nor checked here.
    LaunchedEffect(atEnd, hasMore, content.size) {
        if (atEnd && hasMore) onLoadMore()
    }
    LazyColumn(state = listState) {
        // Every row gets the same onResultClick, which receives no item or position.
        items(content) { item -> SearchResultRow(item, onResultClick) }
        // The spinner is one more list item, so it counts in totalItemsCount and is the last index
        // while shown.
        if (isLoading) {
            item { Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator(Modifier.size(24.dp)) } }
        }
    }
}

/**
 * One result: a title line with optional markers, then a snippet built from highlighted segments.
 */
@Composable
private fun SearchResultRow(item: SearchResultItem, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            if (item.imageTemplate) {
                Image(painterResource(SearchResources.DrawableScope.image_template_icon), null, Modifier.size(16.dp))
            }
            // displayName is shown when set, otherwise title.
            Text(item.displayName ?: item.title, color = AppTheme.textPrimary, style = AppTheme.typography.body)
            // The icon and tag each appear only when the item carries one.
            item.icon?.let { Icon(it.image, contentDescription = null, tint = it.tint, modifier = Modifier.size(14.dp)) }
            item.tagText?.let { Text(it, color = AppTheme.highlight, style = AppTheme.typography.label) }
        }
        // Joins the segments in order and colours only those marked highlighted. A segment with
        // null text adds nothing.
        val text = buildAnnotatedString {
            item.segments.forEach { segment ->
                if (segment.highlighted) withStyle(SpanStyle(color = AppTheme.highlight)) { append(segment.text.orEmpty()) }
                else append(segment.text.orEmpty())
            }
        }
        // The snippet line is left out when the joined text is empty.
        if (text.isNotEmpty()) Text(text, color = AppTheme.textSecondary, style = AppTheme.typography.caption)
    }
}

/**
 * The saved queries: a tap searches one. In [editing] mode each has a delete mark
 * ([onClear]), and "Clear all" asks to remove them all ([onLoadMore]); [onSearching] turns the mode on and off.
 */
@Composable
fun HistoryList(
    data: List<String>,
    editing: Boolean,
    onClick: (String) -> Unit,
    onClear: (String) -> Unit,
    onLoadMore: () -> Unit,
    onSearching: (Boolean) -> Unit,
) {
    // Looked up once per composition and shared by every label below.
    val strings = AppStrings.current()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(strings.getString("search_history_title"), Modifier.weight(1f), AppTheme.textPrimary, style = AppTheme.typography.body)
            // Editing swaps the single edit icon for a clear-all button and a done button; done
            // calls onSearching with false.
            if (editing) {
                // onLoadMore here is the clear-all request, not paging.
                TextButton(onClick = onLoadMore) { Text(strings.getString("search_history_delete_all_button")) }
                TextButton(onClick = { onSearching(false) }) { Text(strings.getString("search_history_done_button")) }
            } else {
                Image(
                    painterResource(SearchResources.DrawableScope.search_history_del_all_ic), "Edit",
                    Modifier.size(20.dp).clickable { onSearching(true) }
                )
            }
        }
        // Composed in a plain Column, so every saved query is built at once, with no lazy list.
        data.forEach { query ->
            Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                // A tap on the text searches that query in editing mode as well.
                Text(query, Modifier.weight(1f).clickable { onClick(query) }, AppTheme.textSecondary, style = AppTheme.typography.bodySmall)
                if (editing) {
                    Spacer(Modifier.size(8.dp))
                    // The delete mark names its query in the content description, so each mark
                    // reads differently to accessibility services.
                    Image(
                        painterResource(SearchResources.DrawableScope.search_history_del_ic), "Delete $query",
                        Modifier.size(16.dp).clickable { onClear(query) }
                    )
                }
            }
        }
    }
}

/** Asks before all saved queries are removed. */
@Composable
fun ConfirmDialog(onDismissRequest: () -> Unit, onConfirmation: () -> Unit) {
    val strings = AppStrings.current()
    // The outside tap or back and the cancel button both call onDismissRequest. Confirm only calls
    // onConfirmation, so the caller must also stop showing the dialog.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(strings.getString("search_history_delete_all_title")) },
        text = { Text(strings.getString("search_history_delete_all_confirm_message")) },
        confirmButton = { TextButton(onClick = onConfirmation) { Text(strings.getString("search_history_delete_confirm_button")) } },
        dismissButton = { TextButton(onClick = onDismissRequest) { Text(strings.getString("cancel_btn")) } },
    )
}
