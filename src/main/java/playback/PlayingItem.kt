package playback

/**
 * One thing PlaybackManager plays: key identifies it, uri is what is played.
 */
data class PlayingItem(val key: String, val uri: String)
