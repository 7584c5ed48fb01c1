package media

import player.VideoPlayer

/*
 * What VideoWidget (stubs/com/pelneren/moss/mmplayer/widget) is asked to play; part of the player
 * engine's stand-in.
 */

class ItemDetail(val url: String, val coverUrl: String, val title: String, val width: Int, val height: Int)

class ItemState(val detail: ItemDetail)

class PlaybackOptions(
    val playWhenReady: Boolean,
    val showFullscreenButton: Boolean,
    val resizeMode: VideoPlayer.ScaleType,
    val hideShutterView: Boolean,
)

class PlayerConfig(val pageName: String, val source: String)
