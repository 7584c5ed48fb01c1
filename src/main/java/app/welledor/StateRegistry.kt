package app.welledor

import app.video.state.VideoStateItemDelegate

/** The item states alive in the app, held weakly, so a change to a work can reach every page showing it. */
object StateRegistry {
    private val items = WeakSet<VideoStateItemDelegate>(16)

    fun register(item: VideoStateItemDelegate) {
        items.add(item)
    }

    /** The live states of the work [feedId]. */
    fun itemsOf(feedId: String): List<VideoStateItemDelegate> = items.filter { it.feedId == feedId }

    /** The live states that hold [likeState]. */
    fun holdersOf(likeState: Any): List<VideoStateItemDelegate> = items.filter { it.likeState === likeState }
}
