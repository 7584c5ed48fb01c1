package coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** A scope of its own on [dispatcher]; one failed job does not end the others. */
fun createScope(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)

fun CoroutineScope.launchIn(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)

suspend fun <T> withDispatcher(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> T): T =
    withContext(dispatcher, block)
