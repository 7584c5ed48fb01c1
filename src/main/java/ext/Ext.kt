package ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import appcontext.AppContextHolder
import org.greenrobot.eventbus.EventBus

fun Int?.orDefault(): Int = this ?: 0

fun Long?.orDefault(): Long = this ?: 0L

fun Int?.orValue(value: Int): Int = this ?: value

/** Sets this from [combine] of the latest values of [a] and [b] whenever either changes. */
fun <A, B, R> MediatorLiveData<R>.combineLatest(a: LiveData<A>, b: LiveData<B>, combine: (A?, B?) -> R?): MediatorLiveData<R> {
    addSource(a) { value = combine(it, b.value) }
    addSource(b) { value = combine(a.value, it) }
    return this
}

/** Pixels of [dp] density-independent pixels on this device. */
fun dp(dp: Int): Int = (dp * AppContextHolder.get().app().resources.displayMetrics.density + 0.5f).toInt()

fun <T : Any> T?.orDefault(default: T): T = this ?: default

fun String?.orFallback(): String = this ?: ""

/** Posts the app events that pages wait for, on the app's event bus. */
object EventUtils {
    class DetailActionEvent

    fun dispatch() {
        EventBus.getDefault().post(DetailActionEvent())
    }
}

/** Pixels of this many density-independent pixels. */
val Int.dp: Int get() = dp(this)
