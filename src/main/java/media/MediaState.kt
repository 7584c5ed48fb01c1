package media

import androidx.lifecycle.MutableLiveData
import app.state.MediaType

/** The user's tasks of one media type: how many there are and how many have finished. */
class MediaState(val type: MediaType) {
    val totalCount = MutableLiveData(0)
    val finishedCount = MutableLiveData(0)
}
