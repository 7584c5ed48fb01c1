package event

/** Posted on the app's event bus when the server reports the work [feedId] deleted. */
class FeedDeletedEvent(val feedId: String)
