package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

fun ioDispatcher(): CoroutineDispatcher = AppDispatchers.io
