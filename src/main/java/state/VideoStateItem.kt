package state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import feed.MediaInfo
import feed.toMediaInfo

/** How far the making of a work has come. */
class CreateProgress(val isFinished: Boolean)

/** The making of one work: the item, the creation task (if one runs here) and its progress. */
class VideoStateItem(val item: FeedDisplayItem?, val task: Any?) {
    val progress: LiveData<CreateProgress> =
        MutableLiveData(CreateProgress(item == null || item.toMediaInfo() != MediaInfo.Generating))

    companion object {
        fun create(item: FeedDisplayItem?, task: Any?): VideoStateItem = VideoStateItem(item, task)
    }
}
