/*
 * Caps a LinearLayout's height by rewriting the height spec before the normal measure; changing
 * the cap asks for a new layout pass.
 */
package com.pelneren.moss.common.ui.max

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout no taller than [maxHeight] pixels (no cap while it is 0).
 */
class MaxHeightLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec = if (maxHeight > 0) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            // UNSPECIFIED carries no usable size, so the cap is used alone; otherwise the smaller
            // wins, e.g. EXACTLY 800 with a cap of 500 becomes AT_MOST 500.
            val capped = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
            MeasureSpec.makeMeasureSpec(capped, MeasureSpec.AT_MOST)
        } else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, spec)
    }
}
