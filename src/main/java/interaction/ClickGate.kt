package interaction

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** Notes the time of the screen's latest handled click. */
class ClickGate {
    var lastClickAt: Long = 0L
        private set

    fun notifyClick() {
        lastClickAt = SystemClock.uptimeMillis()
    }
}

@Composable
fun rememberClickGate(): ClickGate = remember { ClickGate() }
