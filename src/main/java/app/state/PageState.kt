package app.state

import androidx.lifecycle.MutableLiveData

/**
 * The state of the user's task pages: how many finished tasks wait, the load state (its type is
 * the implementation's), and the counts per kind.
 */
interface PageState {
    val pendingCount: MutableLiveData<Int>
    val loadState: MutableLiveData<*>
    val processingStats: MutableLiveData<List<PageItem>>

    fun fetchProcessingData()

    /** Puts the state back to its start; nothing to do unless a state says so. */
    fun resetLoadState() {}

    fun markAssetsAsRead()
}
