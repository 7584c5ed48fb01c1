package media

import com.pelneren.moss.common.bean.video.FeedDisplayItem
import feedinfo.videoHeight
import feedinfo.videoWidth
import player.ItemState
import player.MediaMeta
import player.PlayerMedia
import player.playerItemOf

/** The work's playback state; a picture's has no address. */
fun FeedDisplayItem.generateItemState(): ItemState =
    ItemState(playerItemOf(this) ?: PlayerMedia(MediaMeta("", videoWidth(), videoHeight())))
