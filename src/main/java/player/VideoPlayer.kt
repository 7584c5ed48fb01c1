/*
 * Wraps one MediaPlayer and turns its callbacks into PlayerListener events. prepare sends
 * Buffering and starts an async prepare, and once that is done it sends Ready and starts playing
 * if playWhenReady is set. The prepared flag gates playing, pausing, seeking and the position and
 * duration reads, so calls made before Ready do nothing or give 0. setMediaSource must come before
 * prepare, and MediaPlayer accepts setDataSource only in its idle state, so a second prepare on
 * one instance throws.
 */
package player

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.view.Surface
import android.view.TextureView
import listener.PlayerListener
import media.MediaSource

/**
 * A player over android.media.MediaPlayer. Build it, set a source (and a TextureView for video),
 * then prepare(); it plays once ready when playWhenReady is set.
 */
class VideoPlayer private constructor(private val context: Context) {

    enum class PlayerState { Idle, Buffering, Ready, End }

    enum class ScaleType { FIT_CENTER, CENTER_CROP }

    enum class Alignment { TOP, CENTER, BOTTOM }

    class Builder {
        /**
         * The application context is kept when there is one, so the player does not hold on to an
         * activity.
         */
        fun build(context: Context): VideoPlayer = VideoPlayer(context.applicationContext ?: context)
    }

    private val player = MediaPlayer()
    private val listeners = mutableListOf<PlayerListener>()
    private var source: MediaSource? = null
    private var surface: Surface? = null
    private var playWhenReady = false
    private var prepared = false

    val isPlaying: Boolean
        get() = prepared && player.isPlaying

    val currentPosition: Long
        get() = if (prepared) player.currentPosition.toLong() else 0L

    val duration: Long
        get() = if (prepared) player.duration.toLong().coerceAtLeast(0L) else 0L

    fun setMediaSource(source: MediaSource) {
        this.source = source
    }

    /** The view must already hold its SurfaceTexture. */
    fun setVideoTextureView(view: TextureView) {
        // A view whose texture is not ready yet gets no surface, and the video shows only after
        // another call once it is.
        view.surfaceTexture?.let { setSurfaceTexture(it) }
    }

    private fun setSurfaceTexture(texture: SurfaceTexture) {
        // The earlier surface is released when a new texture replaces it.
        surface?.release()
        surface = Surface(texture).also { player.setSurface(it) }
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
    }

    fun addListener(listener: PlayerListener) {
        listeners += listener
    }

    fun prepare() {
        val url = source?.url ?: throw IllegalStateException("No media source")
        player.setDataSource(context, Uri.parse(url))
        player.setOnPreparedListener {
            prepared = true
            notify { onPlaybackStateChanged(PlayerState.Ready) }
            if (playWhenReady) player.start()
        }
        player.setOnCompletionListener { notify { onPlaybackStateChanged(PlayerState.End) } }
        player.setOnVideoSizeChangedListener { _, width, height -> notify { onVideoSizeChanged(width, height) } }
        player.setOnInfoListener { _, what, _ ->
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) notify { onFirstFrameRendered() }
            // Returning false leaves the info event unhandled.
            false
        }
        player.setOnErrorListener { _, what, extra ->
            notify { onError("MediaPlayer error $what/$extra") }
            // Returning true marks the error handled, so MediaPlayer does not also fire its
            // completion callback and no End follows the error.
            true
        }
        notify { onPlaybackStateChanged(PlayerState.Buffering) }
        player.prepareAsync()
    }

    fun play() {
        // Called before Ready, this only records the wish to play, and the prepared callback then
        // starts playback.
        playWhenReady = true
        if (prepared) player.start()
    }

    fun pause() {
        playWhenReady = false
        if (prepared && player.isPlaying) player.pause()
    }

    fun seekTo(positionMs: Long) {
        if (prepared) player.seekTo(positionMs.toInt())
    }

    fun release() {
        // Clearing the listeners means no event reaches anyone after release.
        prepared = false
        listeners.clear()
        player.release()
        surface?.release()
        surface = null
    }

    private fun notify(event: PlayerListener.() -> Unit) {
        // Iterates over a copy, so a listener that releases the player during the loop
        // (PlaybackManager does) does not change the list being walked.
        listeners.toList().forEach(event)
    }
}
