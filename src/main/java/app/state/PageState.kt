package app.state

import androidx.lifecycle.MutableLiveData
import queue.QueueMode

/** The state of the user's task pages: how many tasks wait, how they queue, and the counts per kind. */
interface PageState {
    val count: MutableLiveData<Int>
    val mode: MutableLiveData<QueueMode>
    val items: MutableLiveData<List<PageItem>>

    fun refresh()

    /** Puts the state back to its start; nothing to do unless a state says so. */
    fun reset() {}

    fun release()
}
