package anim

import android.view.animation.Interpolator

/** Eases in and out (a cubic curve). */
class EaseInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float =
        if (input < 0.5f) 4 * input * input * input else 1 - Math.pow((-2.0 * input + 2), 3.0).toFloat() / 2
}
