/*
 * Holds the album browser's state: the albums loaded from the device, the chosen album and the
 * album-list flag. Picking is delegated to an ItemSelectionDelegate whose limits come from the
 * panel parameters: the total count, canAddItem and isSatisfied. Each pick is wrapped as a
 * MediaDeleteItem for display. The delegate's rows are pushed into adapter whenever they change.
 */
package album.select

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.media.MediaDeleteAdapter
import app.paging.ItemSelectionDelegate
import app.paging.ItemStore
import app.selectmedia.canAddItem
import app.selectmedia.getMimeTypes
import app.selectmedia.hasAudioCountLimit
import app.selectmedia.isSatisfied
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import dispatchers.AppDispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import localmedia.LocalMediaLoader
import localmedia.MediaItem

/**
 * The album browser's state: the device's albums, the one shown, whether the album list is open
 * ([loading]), and the picks in order under the panel's rules; [adapter] shows the picks.
 */
class AlbumBrowserViewModel(
    private val param: SelectMediaPanelParam,
    private val selector: ItemSelectionDelegate<MediaItem> = ItemSelectionDelegate(
        maxSelectable = param.totalMaxCount,
        canAdd = { current, item -> param.canAddItem(current, item) },
        isFull = { current -> param.isSatisfied(current) },
        toBinder = { item -> MediaDeleteAdapter.MediaDeleteItem(item) },
    ),
) : ViewModel(), ItemStore<MediaItem> by selector {

    val loading = MutableLiveData(false)

    val selectedAlbum = MutableLiveData<LocalMediaLoader.AlbumBucket?>()

    private val albumList = MutableLiveData<List<LocalMediaLoader.AlbumBucket>?>()

    val albums: LiveData<List<LocalMediaLoader.AlbumBucket>?> = albumList

    val adapter = MultiTypeAdapter()

    init {
        // Each change replaces all of the adapter's items and redraws every row.
        loadStates.addListener { rows ->
            adapter.items = rows
            adapter.notifyDataSetChanged()
        }
    }

    fun getResult(): MutableLiveData<LocalMediaLoader.AlbumBucket?> = selectedAlbum

    /** Picks the item, or drops it when it is picked. */
    fun onItemSelected(item: MediaItem) = toggleSelect(item)

    // Checks against the current picks, treating none as an empty list.
    fun canAddItem(item: MediaItem): Boolean = param.canAddItem(items.value.orEmpty(), item)

    fun isItemSelected(id: Long): Boolean = isSelected(id)

    fun loadAlbums(context: Context) {
        val appContext = context.applicationContext
        // Loads on the io dispatcher with the application context, so no Activity is held while it
        // runs. The result is set on the main thread, and the job is cancelled with the view
        // model.
        viewModelScope.launch {
            albumList.value = withContext(AppDispatchers.io) {
                LocalMediaLoader.loadAlbums(appContext, param.getMimeTypes(), param.hasAudioCountLimit())
            }
        }
    }

    class ViewModelFactory(private val param: SelectMediaPanelParam) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AlbumBrowserViewModel(param) as T
    }
}
