/*
 * Contract for a search feature: a composable screen, suggestions, and refresh.
 */
package ui.search

import androidx.compose.runtime.Composable

public interface SearchApi {
  @Composable
  public fun SearchScreen(onClick: () -> Unit = {})

  public fun getSuggestions(): List<String>

  public fun refresh()
}
