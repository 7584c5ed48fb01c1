package playback

import player.VideoPlayer

/** How a player view shows its video. */
class ViewConfig(val scaleType: VideoPlayer.ScaleType)
