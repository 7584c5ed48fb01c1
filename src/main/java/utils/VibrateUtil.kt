/*
 * Vibrates the device for 50 ms at default amplitude, through the app context's vibrator service.
 */
package utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import appcontext.AppContextHolder

/** A short vibration of the device. */
object VibrateUtil {
    private const val DURATION_MS = 50L

    fun vibrate() {
        // Returns quietly when the service is missing or is not a Vibrator.
        val vibrator = AppContextHolder.get().app().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (!vibrator.hasVibrator()) return
        vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
