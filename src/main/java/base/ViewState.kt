package base

/**
 * What a page shows: loading, its content, nothing, or an error with a retry.
 */
abstract class ViewState {
    /** How a page's bar looks: its background colour. */
    class Config(val backgroundColor: Int)
}

class LoadingState(val text: String = "", val blocking: Boolean = false) : ViewState()

class ContentState : ViewState()

class SuccessState : ViewState()

class EmptyState(
    val text: String = "",
    val blocking: Boolean = false,
    val onRetry: (() -> Unit)? = null,
) : ViewState()

class ErrorState(val onRetry: (() -> Unit)? = null) : ViewState()
