package player

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import media.MediaSource

/** What plays now. */
enum class PlayerState { IDLE, BUFFERING, PLAYING, PAUSED, ENDED }

/** A media file's address and size. */
class MediaMeta(val url: String, val width: Int, val height: Int)

/** One video as the player takes it, with whether it is loading. */
class PlayerMedia(val mediaMeta: MediaMeta) {
    val mediaSource: MediaSource = MediaSource(mediaMeta.url)
    val isBuffering: MutableLiveData<Boolean> = MutableLiveData(false)
}

/** The author a page shows. */
class Author(val avatarUrl: String)

/**
 * One item's playback as the page shows it: prepared or not, the player state, the position and
 * length in seconds (and in ms), the texts made of them, and requests to play it full screen.
 */
class ItemState(val item: PlayerMedia, val author: Author = Author("")) {
    val isPrepared: MutableLiveData<Boolean> = MutableLiveData(false)
    val playerState: MutableLiveData<PlayerState> = MutableLiveData(PlayerState.IDLE)
    val progress: MutableLiveData<Int> = MutableLiveData(0)
    val maxProgress: MutableLiveData<Int> = MutableLiveData(0)
    val avatarVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val lockVisible: LiveData<Boolean> = MutableLiveData(false)
    val durationText: LiveData<String> = maxProgress.map { timeText(it) }
    val pageCountText: LiveData<String> = progress.map { timeText(it) }
    val mediaSource: MediaSource get() = item.mediaSource
    val playState: LiveData<PlayerState> get() = playerState
    val position: LiveData<Int?> = progress.map { it * 1000 }
    val duration: LiveData<Int?> = maxProgress.map { it * 1000 }
    val fullScreenEvent: MutableLiveData<Boolean> = MutableLiveData()

    private fun timeText(seconds: Int): String = "%02d:%02d".format(seconds / 60, seconds % 60)
}

/** How a page plays: scrolls on at the end, keeps the position, and where the picture sits. */
class PlayConfig(val autoScroll: Boolean, val enableKeepPlayTime: Boolean, val alignment: VideoPlayer.Alignment)

/** The page and entrance a playback is counted under. */
class PlayEventParams(val from: String, val entrance: String)
