package feedback

import android.view.HapticFeedbackConstants
import tracker.ActivityTracker

/** A short haptic tick on the current screen, as for a key press. */
object TouchFeedback {
    fun perform() {
        ActivityTracker.currentActivity()?.window?.decorView?.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
