package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object FlowUtils {
    /**
     * A sink callable from any thread: each message goes through a flow and reaches [block] on
     * the main thread, in order.
     */
    fun createSink(block: (String) -> Unit): (String) -> Unit {
        val flow = MutableSharedFlow<String>(extraBufferCapacity = 64)
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch(start = CoroutineStart.UNDISPATCHED) {
            flow.collect { block(it) }
        }
        return { flow.tryEmit(it) }
    }
}
