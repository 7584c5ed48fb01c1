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

    fun io(): CoroutineDispatcher = io

    fun background(): CoroutineDispatcher = default

    /** The main thread: views and LiveData. */
    fun main(): CoroutineDispatcher = Dispatchers.Main
}

fun ioDispatcher(): CoroutineDispatcher = AppDispatchers.io

fun mainDispatcher(): CoroutineDispatcher = AppDispatchers.main()
