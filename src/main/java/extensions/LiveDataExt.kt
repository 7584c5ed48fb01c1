package extensions

import androidx.lifecycle.MutableLiveData

/** Never below 0. */
fun Int.clampIndex(): Int = coerceAtLeast(0)

fun <T> MutableLiveData<T>.setLiveValue(value: T) {
    this.value = value
}

/** Sets [value] only while nothing is set yet. */
fun <T> MutableLiveData<T>.setLiveValueOrDefault(value: T) {
    if (this.value == null) this.value = value
}
