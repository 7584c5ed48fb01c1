package ktx

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

object CoroutineUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /** A handler of the main thread. */
    fun mainHandler(): Handler = handler
}

object DisplayUtils {
    /** [dp] in px of the device's screen, rounded. */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

/** Sets the value on the main thread, or posts it from any other. */
fun <T> MutableLiveData<T>.safeSetValue(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}

/** Follows [a], [b] and [c]: each change of any sets this to [block] of the three current values. */
fun <A, B, C, R> MediatorLiveData<R>.combineWithAdjustment(
    a: LiveData<A>, b: LiveData<B>, c: LiveData<C>, block: (A?, B?, C?) -> R,
): LiveData<R> {
    val update = { value = block(a.value, b.value, c.value) }
    addSource(a) { update() }
    addSource(b) { update() }
    addSource(c) { update() }
    return this
}

/**
 * Follows [state], [position] and [duration]: each change of any, once a state is known, sets this
 * to [block] of the three current values.
 */
fun <S> MediatorLiveData<Boolean>.bindPlayingState(
    state: LiveData<S>, position: LiveData<Int?>, duration: LiveData<Int?>, block: (S, Int?, Int?) -> Boolean,
): MediatorLiveData<Boolean> {
    val update = { state.value?.let { value = block(it, position.value, duration.value) } }
    addSource(state) { update() }
    addSource(position) { update() }
    addSource(duration) { update() }
    return this
}

fun Int?.toIntOrZero(): Int = this ?: 0
