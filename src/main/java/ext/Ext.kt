package ext

import appcontext.AppContextHolder
import org.greenrobot.eventbus.EventBus

/** Pixels of [dp] density-independent pixels on this device. */
fun dp(dp: Int): Int = (dp * AppContextHolder.get().app().resources.displayMetrics.density + 0.5f).toInt()

fun <T : Any> T?.orDefault(default: T): T = this ?: default

fun Int?.orDefault(): Int = this ?: 0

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
