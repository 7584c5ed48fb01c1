/*
 * Lets a label be dragged by changing its translation, tracked in screen coordinates. Every event
 * except a release after a drag goes on to the TextView as usual; that release is replaced by a
 * cancel, so the drag fires no click.
 */
package com.mm.uniapp.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView
import kotlin.math.abs

/**
 * A label the user can drag around its parent; a touch that doesn't move is a click.
 */
open class DraggableTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stores the finger's position minus the current translation, so the grab point
                // stays under the finger; e.g. rawX 300 with translationX 100 gives downX 200.
                downX = event.rawX - translationX
                downY = event.rawY - translationY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.rawX - downX
                val y = event.rawY - downY
                if (dragging || abs(x - translationX) > touchSlop || abs(y - translationY) > touchSlop) {
                    dragging = true
                    translationX = x
                    translationY = y
                }
            }
            MotionEvent.ACTION_UP -> if (dragging) {
                // A copy of the release, turned into ACTION_CANCEL, lets the TextView clear its
                // pressed state without performing a click.
                val cancel = MotionEvent.obtain(event)
                cancel.action = MotionEvent.ACTION_CANCEL
                super.onTouchEvent(cancel)
                cancel.recycle()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
