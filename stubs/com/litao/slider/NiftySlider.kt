// Stand-in for NiftySlider (io.github.litao0621:nifty-slider), which is not served: a plain
// horizontal slider with only the members the app calls (value and range, tints, touch start/stop
// and value listeners, the effect that styles it).
package com.litao.slider

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import slidereffect.SliderEffect

/**
 * Draws a horizontal slider whose filled track and thumb end at value/valueTo of the width. Every
 * touch event, once the view has a width, sets value from its x, clamped to 0..valueTo, and
 * reports it as user-made; the start listener runs on down and the stop listener on up or cancel.
 */
class NiftySlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var touchStart: ((NiftySlider) -> Unit)? = null
    private var touchStop: ((NiftySlider) -> Unit)? = null
    private var valueChange: ((NiftySlider, Float, Boolean) -> Unit)? = null

    var effect: SliderEffect? = null
    var trackTintList: ColorStateList? = null
    var trackInactiveTintList: ColorStateList? = null
    var thumbTintList: ColorStateList? = null
    var thumbShadowColor: Int = Color.TRANSPARENT

    var valueTo: Float = 100f
        set(v) {
            field = v.coerceAtLeast(0f)
            invalidate()
        }

    var value: Float = 0f
        set(v) {
            field = v.coerceIn(0f, valueTo)
            invalidate()
        }

    fun setOnSliderTouchStartListener(listener: (NiftySlider) -> Unit) {
        touchStart = listener
    }

    fun setOnSliderTouchStopListener(listener: (NiftySlider) -> Unit) {
        touchStop = listener
    }

    fun setOnValueChangeListener(listener: (NiftySlider, Float, Boolean) -> Unit) {
        valueChange = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> touchStart?.invoke(this)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                moveTo(event.x)
                touchStop?.invoke(this)
                return true
            }
        }
        moveTo(event.x)
        return true
    }

    private fun moveTo(x: Float) {
        if (width == 0) return
        value = x / width * valueTo
        valueChange?.invoke(this, value, true)
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        val end = if (valueTo > 0) width * value / valueTo else 0f
        paint.color = trackInactiveTintList?.defaultColor ?: 0x33FFFFFF
        canvas.drawRect(0f, y - 2, width.toFloat(), y + 2, paint)
        paint.color = trackTintList?.defaultColor ?: Color.WHITE
        canvas.drawRect(0f, y - 2, end, y + 2, paint)
        paint.color = thumbTintList?.defaultColor ?: Color.WHITE
        canvas.drawCircle(end, y, (effect?.thumbRadius ?: 6).toFloat(), paint)
    }
}
