package app.welledor

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Turns an action and the current state into the next state. */
interface Reducer<A, S> {
    suspend fun execute(state: S, action: A, settled: Boolean): Result<S>
}

/**
 * A state held in [state] that actions change: each action is run through [reducer] on the main
 * thread and a successful result becomes the new state; a failed one leaves it.
 */
abstract class LiveDataBinder<A, S> {
    val state = MutableLiveData<S>()

    abstract val reducer: Reducer<A, S>

    private val scope = CoroutineScope(Dispatchers.Main)

    private val mutex = Mutex()

    operator fun invoke(action: A) {
        if (state.value == null) return
        scope.launch {
            mutex.withLock {
                val current = state.value ?: return@withLock
                reducer.execute(current, action, true).onSuccess { state.value = it }
            }
        }
    }
}
