/*
 * Turns a loaded page into grid rows and picks which view model backs the media selection panel.
 * toGridItems puts an add-button row first only for a NotLoadingState load, then adds one state
 * row for each MediaItem and drops every other item kind. Selection flags come from the optional
 * selection contract and default to unselected, index 0 and unlocked when it is absent. The nested
 * factory builds a view model for a list type string, passing each one the same panel param.
 */
package app.paging

import album.select.AlbumMediaListViewModel as AlbumMediaViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import listitem.ClickableItem
import app.loadstate.ListDataHost
import app.loadstate.LoadResult
import app.loadstate.LoadType
import app.loadstate.NotLoadingState
import app.media.AddButtonAdapter
import app.media.MediaGridAdapter
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import localmedia.MediaItem
import select.asset.AssetGridViewModel

abstract class BaseSelectGridViewModel : ListDataHost() {
    override fun isPaginated(): Boolean = true

    fun toGridItems(
        data: LoadResult,
        loadType: LoadType,
        showAddButton: Boolean,
        selection: SelectPanelContract?
    ): List<ClickableItem> {
        val result = mutableListOf<ClickableItem>()
        // Other load types never get the add button, so it shows up only for a NotLoadingState
        // load.
        if (loadType is NotLoadingState && showAddButton) {
            result.add(AddButtonAdapter.AddItem())
        }
        data.items.forEach { item ->
            if (item is MediaItem) {
                // Without a selection the index falls back to 0, the same value indexOfId uses for
                // an unselected id.
                result.add(
                    MediaGridAdapter.MediaItemState(
                        mediaItem = item,
                        isSelected = selection?.isItemSelected(item.id) == true,
                        index = selection?.indexOfId(item.id) ?: 0,
                        isLocked = selection?.isItemDisabled(item) == true
                    )
                )
            }
        }
        return result
    }

    class ViewModelFactory(
        private val listType: String,
        private val param: SelectMediaPanelParam
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // An unknown listType falls back to MediaViewModel. The cast is unchecked, so the
            // requested class must match the model built here.
            return when (listType) {
                "album_media" -> AlbumMediaViewModel(param) as T
                "asset" -> AssetGridViewModel(param) as T
                "media" -> MediaViewModel(param) as T
                else -> MediaViewModel(param) as T
            }
        }
    }
}
