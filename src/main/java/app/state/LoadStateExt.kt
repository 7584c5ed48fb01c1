package app.state

import androidx.lifecycle.MutableLiveData
import base.ViewState

/** Shows [state] on the list this holder belongs to. */
fun MutableLiveData<ViewState?>.setLoadState(state: ViewState?) {
    value = state
}
