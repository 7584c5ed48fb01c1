/*
 * Exposes one feed item to the card UI as LiveData: title, author and description taken from the
 * item, a readiness flag that starts false, and an item state built from its id, thumbnail,
 * description and size. The item's width and height also produce a display aspect ratio clamped
 * between portrait and landscape 16:9. The nested factory builds the model from the item.
 */
package template

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.BaseViewModel
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.bean.video.getPrompt
import com.pelneren.moss.common.bean.video.getTemplateCover
import feeds.getDescription
import feeds.getHeight
import feeds.getThumbnail
import feeds.getWidth
import item.ItemDetail
import item.ItemState

class TemplateCardViewModel(val videoDetail: FeedDisplayItem) : BaseViewModel() {

    // 基本视频信息
    val titleLiveData = MutableLiveData(videoDetail.feed.getTemplateCover() ?: "")
    val authorLiveData = MutableLiveData(videoDetail.feed.getPrompt())
    val descriptionLiveData = MutableLiveData(videoDetail.getDescription())
    val readyLiveData = MutableLiveData(false)

    val detailStateLiveData = MutableLiveData(ItemState(ItemDetail(
        dataId = videoDetail.videoId,
        coverImage = videoDetail.getThumbnail(),
        description = videoDetail.getDescription(),
        width = videoDetail.getWidth(),
        height = videoDetail.getHeight()
    )))

    /**
     * Emits the inner LiveData object itself rather than its value, and re-emits whenever
     * detailStateLiveData is set.
     */
    val nestedStateLiveData = detailStateLiveData.map { state ->
        state.innerLiveData
    }

    // 计算视频的宽高比
    fun getAspectRatio(): Float {
        return calculateAspectRatio(videoDetail.getWidth(), videoDetail.getHeight())
    }

    /**
     * A height of zero or less returns 1f; for example, 1920x1080 gives about 1.778, while
     * 3000x1000 (3.0) is clamped down to 1.7777778.
     */
    fun calculateAspectRatio(width: Int, height: Int): Float {
        if (height <= 0) return 1f

        var ratio = width * 1.0f / height

        // 限制在 9:16 到 16:9 之间
        val maxRatio = 1.7777778f
        // Evaluates to 0.5625, so 100x1000 (0.1) is raised to 0.5625.
        val minRatio = 1 / maxRatio
        if (ratio > maxRatio) {
            ratio = maxRatio
        } else if (ratio < minRatio) {
            ratio = minRatio
        }
        return ratio
    }

    class TemplateCardViewModelFactory(val args: FeedDisplayItem) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds a TemplateCardViewModel, cast unchecked to the
            // requested type.
            return TemplateCardViewModel(args) as T
        }
    }
}
