/*
 * Names the states a feed card can be shown in, grouped into video results, tasks and statuses,
 * with Unknown for anything else. Each case passes errorMessage up to the base. Video cases also
 * carry a reference count and a URL, status cases an error code. The classes are sealed, so a when
 * over FeedDisplay or one group must cover each case, and a new case breaks such whens until it is
 * handled.
 */
package feed

/** What a feed shows, by its media type and state (see toDisplayType). */
sealed class FeedDisplay(open val errorMessage: String) {
    /**
     * refCount and url are abstract here so code holding any VideoItem can read them without
     * knowing its state.
     */
    sealed class VideoItem(override val errorMessage: String) : FeedDisplay(errorMessage) {
        abstract val refCount: Int
        abstract val url: String

        data class Generating(override val refCount: Int, override val errorMessage: String, override val url: String) : VideoItem(errorMessage)
        data class Completed(override val refCount: Int, override val errorMessage: String, override val url: String) : VideoItem(errorMessage)
        data class Failed(override val refCount: Int, override val errorMessage: String, override val url: String) : VideoItem(errorMessage)
    }

    sealed class TaskItem(override val errorMessage: String) : FeedDisplay(errorMessage) {
        data class Queued(override val errorMessage: String) : TaskItem(errorMessage)
        data class Running(override val errorMessage: String) : TaskItem(errorMessage)
        data class Done(override val errorMessage: String) : TaskItem(errorMessage)
    }

    sealed class StatusItem(override val errorMessage: String) : FeedDisplay(errorMessage) {
        abstract val errorCode: String

        data class Failed(override val errorMessage: String, override val errorCode: String) : StatusItem(errorMessage)
        data class Waiting(override val errorMessage: String, override val errorCode: String) : StatusItem(errorMessage)
        data class Stopped(override val errorMessage: String, override val errorCode: String) : StatusItem(errorMessage)
        data class Expired(override val errorMessage: String, override val errorCode: String) : StatusItem(errorMessage)
        data class Blocked(override val errorMessage: String, override val errorCode: String) : StatusItem(errorMessage)
    }

    data class Unknown(override val errorMessage: String) : FeedDisplay(errorMessage)
}
