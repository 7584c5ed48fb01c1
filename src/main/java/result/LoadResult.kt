package result

/** The outcome of a load: its data, or why it failed. */
sealed class LoadResult<out T> {
    data class Success<T>(val data: T) : LoadResult<T>()

    data class Failure(val message: String, val error: Throwable? = null) : LoadResult<Nothing>()
}
