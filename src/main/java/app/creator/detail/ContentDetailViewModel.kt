package app.creator.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A content row's state: whether it is selected, and which of its five tap areas (1 to 5) was
 * tapped last, for the page that shows it to act on.
 */
class ContentDetailViewModel : ViewModel() {
    val selectedLiveData = MutableLiveData(false)
    val tappedAction = MutableLiveData<Int>()

    fun onFirstAction() {
        tappedAction.value = 1
    }

    fun onSecondAction() {
        tappedAction.value = 2
    }

    fun onThirdAction() {
        tappedAction.value = 3
    }

    fun onFourthAction() {
        tappedAction.value = 4
    }

    fun onFifthAction() {
        tappedAction.value = 5
    }
}
