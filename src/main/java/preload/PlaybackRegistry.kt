package preload

import media.MediaSource

/**
 * The videos the lists hold ready to play: each prepare of a source is paired with a release, and a
 * source stays prepared while any holder keeps it.
 */
object PlaybackRegistry {
    private val holders = HashMap<String, Int>()

    fun prepare(source: MediaSource) {
        holders[source.url] = (holders[source.url] ?: 0) + 1
    }

    fun release(source: MediaSource) {
        val count = holders[source.url] ?: return
        if (count > 1) holders[source.url] = count - 1 else holders.remove(source.url)
    }

    fun isPrepared(source: MediaSource): Boolean = source.url in holders
}
