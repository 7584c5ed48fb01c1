package ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun Int?.orDefault(): Int = this ?: 0

fun Long?.orDefault(): Long = this ?: 0L

fun Int?.orValue(value: Int): Int = this ?: value

/** Sets this from [combine] of the latest values of [a] and [b] whenever either changes. */
fun <A, B, R> MediatorLiveData<R>.combineLatest(a: LiveData<A>, b: LiveData<B>, combine: (A?, B?) -> R?): MediatorLiveData<R> {
    addSource(a) { value = combine(it, b.value) }
    addSource(b) { value = combine(a.value, it) }
    return this
}
