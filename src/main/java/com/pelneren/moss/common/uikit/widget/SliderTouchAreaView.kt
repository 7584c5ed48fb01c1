/*
 * Forwards each touch it receives to a bound NiftySlider, keeping the finger's x but moving y to
 * the slider's vertical middle.
 */
package com.pelneren.moss.common.uikit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.litao.slider.NiftySlider

/** A larger touch area around a thin slider: touches here are handed to the slider. */
class SliderTouchAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var slider: NiftySlider? = null

    fun bindSlider(slider: NiftySlider) {
        this.slider = slider
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Until bindSlider is called, touches get the plain View handling.
        val slider = slider ?: return super.onTouchEvent(event)
        val copy = MotionEvent.obtain(event)
        copy.setLocation(event.x, slider.height / 2f)
        // The slider gets a copy, so the original event is left unchanged, and the copy is
        // recycled once the slider returns.
        return slider.onTouchEvent(copy).also { copy.recycle() }
    }
}
