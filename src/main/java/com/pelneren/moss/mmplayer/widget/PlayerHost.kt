/*
 * Plays one ItemState at a time on a newly built VideoPlayer and copies the player's state changes
 * into that ItemState's values, calling onStateChanged after each change. Each play hooks a seek
 * listener into the given PlayerControl; release removes it, frees the player and clears all three
 * fields. Since the host observes the owner's lifecycle, onDestroy runs release, so a page need
 * not call it.
 */
package com.pelneren.moss.mmplayer.widget

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import appcontext.AppContextHolder
import listener.PlayerListener
import logging.Logger
import player.ItemState
import player.PlayConfig
import player.PlayEventParams
import player.PlayerState
import player.VideoPlayer

/** The controls over a playing item; each listener hears what the controls do. */
open class PlayerControl {
    interface Listener {
        fun onPlayingChanged(playing: Boolean) {}
        fun onSeekStart() {}
        fun onSeekEnd(position: Int) {}
        fun onSeekChange(position: Int) {}
    }

    /**
     * PlayerHost adds one listener here on each fresh play and removes that same one on release.
     */
    val listeners: MutableList<Listener> = mutableListOf()
}

/**
 * Plays one item at a time for a page, on the app's video player, and keeps the item's state
 * (prepared, playing, position) up to date; the player is let go when the page is destroyed.
 */
class PlayerHost(owner: LifecycleOwner) : DefaultLifecycleObserver {
    private var player: VideoPlayer? = null
    private var state: ItemState? = null
    /**
     * Kept so release removes exactly the listener this host added, even after play moved to
     * another control.
     */
    private var seekListener: Pair<PlayerControl, PlayerControl.Listener>? = null

    init {
        owner.lifecycle.addObserver(this)
    }

    fun play(state: ItemState, control: PlayerControl, config: PlayConfig, params: PlayEventParams, onStateChanged: () -> Unit) {
        // The same state object (by identity) with a live player only resumes; any other state
        // first releases the old player and listener.
        if (this.state === state && player != null) {
            player?.play()
            return
        }
        release()
        this.state = state
        val player = VideoPlayer.Builder().build(AppContextHolder.get().app())
        this.player = player
        val listener = object : PlayerControl.Listener {
            // Seek positions are 1000 times coarser than the player's, e.g. 12 becomes
            // seekTo(12000).
            override fun onSeekEnd(position: Int) = player.seekTo(position * 1000L)
        }
        control.listeners.add(listener)
        seekListener = control to listener
        player.addListener(object : PlayerListener {
            override fun onPlaybackStateChanged(playerState: VideoPlayer.PlayerState) {
                // Once Ready is seen, isPrepared stays true through later Buffering or End.
                state.isPrepared.value = playerState == VideoPlayer.PlayerState.Ready || state.isPrepared.value == true
                state.item.isBuffering.value = playerState == VideoPlayer.PlayerState.Buffering
                state.playerState.value = when (playerState) {
                    VideoPlayer.PlayerState.Buffering -> PlayerState.BUFFERING
                    VideoPlayer.PlayerState.Ready -> PlayerState.PLAYING
                    VideoPlayer.PlayerState.End -> PlayerState.ENDED
                    VideoPlayer.PlayerState.Idle -> PlayerState.IDLE
                }
                // maxProgress uses the same unit as seek positions, e.g. a duration of 95500 gives
                // 95.
                if (playerState == VideoPlayer.PlayerState.Ready) state.maxProgress.value = (player.duration / 1000).toInt()
                onStateChanged()
            }

            override fun onError(error: String) {
                Logger.w("PlayerHost") { "${params.from}: $error" }
                state.playerState.value = PlayerState.IDLE
                onStateChanged()
            }
        })
        player.setMediaSource(state.item.mediaSource)
        player.setPlayWhenReady(true)
        // If prepare throws, everything is released and the item is reported IDLE, so the next
        // play on it builds a new player.
        try {
            player.prepare()
        } catch (e: Exception) {
            Logger.w("PlayerHost") { "cannot play ${state.item.mediaMeta.url}: $e" }
            release()
            state.playerState.value = PlayerState.IDLE
            onStateChanged()
        }
    }

    /** Pauses or resumes the item playing. */
    fun toggle() {
        val state = state ?: return
        // Only PLAYING and PAUSED switch; BUFFERING, ENDED and IDLE are left as they are.
        if (state.playerState.value == PlayerState.PLAYING) {
            player?.pause()
            state.playerState.value = PlayerState.PAUSED
        } else if (state.playerState.value == PlayerState.PAUSED) {
            player?.play()
            state.playerState.value = PlayerState.PLAYING
        }
    }

    /**
     * With nothing held, each step does nothing, so calling it twice is harmless.
     */
    fun release() {
        seekListener?.let { (control, listener) -> control.listeners.remove(listener) }
        seekListener = null
        player?.release()
        player = null
        state = null
    }

    override fun onDestroy(owner: LifecycleOwner) = release()
}
