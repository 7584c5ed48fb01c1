// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, JitPack), which no registry here serves:
// the members the app calls. A float is a real view laid over the activity's content, placed by
// gravity and offsets, dragged up and down within its border; each float is known by its tag.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatCallbacks
import com.lzf.easyfloat.interfaces.OnInvokeView

object EasyFloat {
    private val floats = LinkedHashMap<String, View>()

    @JvmStatic
    fun with(activity: Activity): Builder = Builder(activity)

    @JvmStatic
    fun getFloatView(tag: String? = null): View? = floats[tag ?: DEFAULT_TAG]

    @JvmStatic
    fun isShow(tag: String? = null): Boolean = getFloatView(tag)?.visibility == View.VISIBLE

    @JvmStatic
    fun show(tag: String? = null) {
        val view = getFloatView(tag) ?: return
        view.visibility = View.VISIBLE
        (view.getTag(R_CALLBACKS) as? OnFloatCallbacks)?.show(view)
    }

    @JvmStatic
    fun hide(tag: String? = null) {
        val view = getFloatView(tag) ?: return
        view.visibility = View.GONE
        (view.getTag(R_CALLBACKS) as? OnFloatCallbacks)?.hide(view)
    }

    @JvmStatic
    fun dismiss(tag: String? = null) {
        val view = floats.remove(tag ?: DEFAULT_TAG) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        (view.getTag(R_CALLBACKS) as? OnFloatCallbacks)?.dismiss()
    }

    class Builder(private val activity: Activity) {
        private var layout: View? = null
        private var invokeView: OnInvokeView? = null
        private var gravity = 0
        private var offsetX = 0
        private var offsetY = 0
        private var callbacks: OnFloatCallbacks? = null
        private var tag: String = DEFAULT_TAG
        private var top = 0
        private var bottom = Int.MAX_VALUE

        fun setLayout(layout: View, invokeView: OnInvokeView? = null) = apply {
            this.layout = layout
            this.invokeView = invokeView
        }

        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        /** Floats here stay where they are dropped; the side they stick to is kept for the record. */
        fun setSidePattern(sidePattern: SidePattern) = apply { }

        fun registerCallbacks(callbacks: OnFloatCallbacks) = apply { this.callbacks = callbacks }

        fun setTag(floatTag: String?) = apply { tag = floatTag ?: DEFAULT_TAG }

        /** Floats here keep their gravity when the layout changes. */
        fun setLayoutChangedGravity(layoutChangedGravity: Int) = apply { }

        fun setBorder(left: Int = 0, top: Int = 0, right: Int = Int.MAX_VALUE, bottom: Int = Int.MAX_VALUE) = apply {
            this.top = top
            this.bottom = bottom
        }

        /** Adds the float over the activity's content; a tag already shown is not added twice. */
        fun show() {
            val view = layout ?: return callbacks?.createdResult(false, "no layout", null) ?: Unit
            if (floats.containsKey(tag)) return callbacks?.createdResult(false, "tag exists", null) ?: Unit
            val content = activity.requireViewById<ViewGroup>(android.R.id.content)
            content.addView(view, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity
            ))
            view.translationX = offsetX.toFloat()
            view.translationY = offsetY.toFloat()
            view.setTag(R_CALLBACKS, callbacks)
            floats[tag] = view
            invokeView?.invoke(view)
            dragWithin(view)
            callbacks?.createdResult(true, null, view)
            callbacks?.show(view)
        }

        /** Up and down drags move the float, keeping its top between the border's top and bottom. */
        @SuppressLint("ClickableViewAccessibility")
        private fun dragWithin(view: View) {
            var lastY = 0f
            var dragged = false
            view.setOnTouchListener { v, event ->
                callbacks?.touchEvent(v, event)
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastY = event.rawY
                        dragged = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dy = event.rawY - lastY
                        lastY = event.rawY
                        val newTop = (v.top + v.translationY + dy).coerceIn(top.toFloat(), bottom.toFloat())
                        v.translationY = newTop - v.top
                        dragged = true
                        callbacks?.drag(v, event)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragged) callbacks?.dragEnd(v)
                }
                dragged
            }
        }
    }

    private const val DEFAULT_TAG = "default"

    /** The view tag key that holds a float's callbacks (an id of the app's own range). */
    private const val R_CALLBACKS = 0x7f0f_ffff
}
