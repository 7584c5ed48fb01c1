package feed.video

/** Whether an image (a moving cover or banner) has loaded. */
enum class LoadState {
    Init,
    Fail,
    Success,
}
