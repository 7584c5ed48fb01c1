/*
 * Draws equal-width bars across the view with 4 dp gaps between them, and repaints whenever the
 * count or the selected index changes.
 */
package com.pelneren.moss.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A row of [segmentCount] bars, the [selectedSegment] one lit. */
class SegmentPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var segmentCount = 0
        set(value) {
            field = value
            invalidate()
        }

    var selectedSegment = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        if (segmentCount <= 0) return
        val gap = 4 * resources.displayMetrics.density
        // The width left after the gaps is split evenly, e.g. 300 px wide, 3 bars, density 2 gives
        // an 8 px gap and (300 - 16) / 3 ≈ 94.7 px per bar.
        val width = (width - gap * (segmentCount - 1)) / segmentCount
        for (i in 0 until segmentCount) {
            // A selectedSegment outside 0 until segmentCount lights no bar; the others are
            // translucent white.
            paint.color = if (i == selectedSegment) Color.WHITE else 0x66FFFFFF
            val left = i * (width + gap)
            canvas.drawRect(left, 0f, left + width, height.toFloat(), paint)
        }
    }
}
