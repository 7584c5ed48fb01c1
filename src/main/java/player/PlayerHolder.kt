package player

import android.widget.FrameLayout
import androidx.lifecycle.LiveData
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.mmplayer.widget.MmPlayerView

/** A list row that shows a player: the engine's view and the frame it plays in. */
interface PlayerHolder {
    val playerView: MmPlayerView
    val videoContainer: FrameLayout
}

/** A list item that plays: the work, its playback state and its requests to play full screen. */
interface PlayerItem {
    val feedItem: FeedDisplayItem
    val playerConfig: ItemState
    val fullScreenEvent: LiveData<Boolean> get() = playerConfig.fullScreenEvent
}

/** A card's shape for a video: width over height, kept within 9:16 and 4:3; 9:16 for an unknown size. */
object AspectRatioCalculator {
    private const val MIN_RATIO = 9f / 16f
    private const val MAX_RATIO = 4f / 3f

    fun calculate(width: Int, height: Int): Float =
        if (width <= 0 || height <= 0) MIN_RATIO else (width.toFloat() / height).coerceIn(MIN_RATIO, MAX_RATIO)
}
