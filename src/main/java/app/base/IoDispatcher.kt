package app.base

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * The dispatcher background work of the multiplatform service runs on.
 */
abstract class IoDispatcher : CoroutineDispatcher()

/**
 * IoDispatcher used when none is configured: hands work to Dispatchers.IO.
 */
class DefaultIoDispatcher : IoDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)
}
