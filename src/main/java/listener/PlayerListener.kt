package listener

import player.VideoPlayer

/**
 * What a VideoPlayer reports; every callback is optional.
 */
interface PlayerListener {
    fun onPlaybackStateChanged(state: VideoPlayer.PlayerState) {}
    fun onVideoSizeChanged(width: Int, height: Int) {}
    fun onFirstFrameRendered() {}
    fun onError(error: String) {}
}
