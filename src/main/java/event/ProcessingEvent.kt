package event

import feed.FeedPageData

/** A poll of the processing page answered: its status code and page, none when it failed. */
data class ProcessingEvent(val status: Int, val data: FeedPageData?)
