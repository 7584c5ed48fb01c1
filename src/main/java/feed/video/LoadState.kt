package feed.video

/** Whether an image (a moving cover or banner) has loaded. */
enum class LoadState {
    Init,
    Fail,
    Success,
    NONE;

    /** The status code the server sends for this state. */
    val code: Int get() = ordinal
}
