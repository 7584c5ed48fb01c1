package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's work runs on.
 */
object AppDispatchers {
    /** Blocking work: requests, files, storage. */
    val io: CoroutineDispatcher = Dispatchers.IO

    /** CPU work off the main thread. */
    val default: CoroutineDispatcher = Dispatchers.Default

    /** The main thread: views and LiveData values. */
    val main: CoroutineDispatcher get() = Dispatchers.Main

    fun io(): CoroutineDispatcher = io

    fun main(): CoroutineDispatcher = main
}
