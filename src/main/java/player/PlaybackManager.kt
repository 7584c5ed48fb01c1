/*
 * Holds at most one VideoPlayer for the whole app. play stops the previous item before it builds
 * the next one, and the player stops itself at its end or on an error, which clears currentItem.
 */
package player

import android.content.Context
import appcontext.AppContextHolder
import media.MediaSource
import playback.PlayingItem

/**
 * Plays one item at a time, app-wide, with no view (sound, or a video's sound track).
 */
object PlaybackManager {

    private var player: VideoPlayer? = null

    var currentItem: PlayingItem? = null
        private set

    /**
     * True from play until stop, including while the player is still preparing, and not only while
     * sound is heard.
     */
    val isPlaying: Boolean
        get() = player != null

    fun play(item: PlayingItem) {
        play(AppContextHolder.get().app(), item)
    }

    fun play(context: Context, item: PlayingItem) {
        stop()
        currentItem = item
        val built = VideoPlayer.Builder().build(context)
        player = try {
            built.apply {
                setMediaSource(MediaSource(item.uri))
                setPlayWhenReady(true)
                addListener(object : listener.PlayerListener {
                    override fun onPlaybackStateChanged(state: VideoPlayer.PlayerState) {
                        // Stopping from the listener releases the player inside its own callback.
                        // VideoPlayer notifies over a copy of its listener list, so the clear that
                        // release does does not break that loop.
                        if (state == VideoPlayer.PlayerState.End) stop()
                    }

                    override fun onError(error: String) = stop()
                })
                prepare()
            }
        } catch (e: Exception) {
            built.release()
            currentItem = null
            throw e
        }
    }

    fun stop() {
        player?.release()
        player = null
        currentItem = null
    }
}
