package media

/**
 * What a VideoPlayer plays: a URL or a content/file Uri string.
 */
class MediaSource(val url: String)
