package loadstate

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import kotlinx.coroutines.launch

/**
 * A list's items, loaded a page at a time: refresh loads the first page again (an extras bundle
 * may carry what the load needs), loadMore the page after the last item while there is one.
 */
abstract class LoadStateListViewModel : ViewModel() {
    /** The list's adapter, kept here so it outlives the page's view. */
    val listAdapter = ListAdapter()

    val isEmpty = MutableLiveData(false)

    var loaded = false
        private set

    private var loading = false
    private var hasNext = true

    /** One page: the items and whether another follows; null when the load failed. */
    class Page(val items: List<Any>, val hasNext: Boolean)

    /** Loads the page after [lastItem] (the first page for null). */
    protected abstract suspend fun loadPage(lastItem: Any?, extras: Bundle?): Page?

    fun refresh(loadMore: Boolean, silent: Boolean, extras: Bundle? = null) {
        if (loadMore) return loadMore()
        load(null, extras)
    }

    fun loadMore() {
        if (hasNext && loaded) load(listAdapter.items.lastOrNull(), null)
    }

    private fun load(after: Any?, extras: Bundle?) {
        if (loading) return
        loading = true
        viewModelScope.launch {
            val page = loadPage(after, extras)
            loading = false
            if (page == null) return@launch
            loaded = true
            hasNext = page.hasNext
            listAdapter.items = if (after == null) page.items else listAdapter.items + page.items
            @Suppress("NotifyDataSetChanged")
            listAdapter.notifyDataSetChanged()
            isEmpty.value = listAdapter.items.isEmpty()
        }
    }

    /** The list's adapter; it has no header rows. */
    class ListAdapter : MultiTypeAdapter() {
        val headerCount = 0

        fun registerObserver(observer: RecyclerView.AdapterDataObserver) = registerAdapterDataObserver(observer)

        fun unregisterObserver(observer: RecyclerView.AdapterDataObserver) = unregisterAdapterDataObserver(observer)
    }
}
