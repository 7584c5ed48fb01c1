package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A page's view model: the state the page shows and whether its data has loaded.
 */
open class BaseViewModel : ViewModel() {

    val pageState = MutableLiveData<ViewState?>()

    val dataLoaded = MutableLiveData(false)

    /** The page's title, and whether its Next action is open; a page with either says so. */
    open val title: LiveData<String> = MutableLiveData("")

    open val nextEnabled: LiveData<Boolean> = MutableLiveData(false)

    fun stateLiveData(): MutableLiveData<ViewState?> = pageState

    /**
     * Whether the page keeps this state when it is shown again; false unless a page says so.
     */
    open fun shouldRetainState(): Boolean = false
}
