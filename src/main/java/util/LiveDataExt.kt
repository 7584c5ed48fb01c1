package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Follows [a] and [b]: each change of either sets this to [block] of both current values. */
fun <A, B, R> MediatorLiveData<R>.combine(a: LiveData<A>, b: LiveData<B>, block: (A?, B?) -> R): MediatorLiveData<R> {
    addSource(a) { value = block(it, b.value) }
    addSource(b) { value = block(a.value, it) }
    return this
}
