package livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/** Sets [value] at once on the main thread, or posts it from another. */
fun <T> MutableLiveData<T>.update(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) this.value = value else postValue(value)
}
