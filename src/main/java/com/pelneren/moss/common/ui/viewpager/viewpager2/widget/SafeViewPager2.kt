/*
 * Hosts a ViewPager2 as its only child and exposes the pager's adapter, orientation and current
 * item through pass-through properties. Page-change listeners use a callback type of this class.
 * Each registration wraps the callback in a ViewPager2 callback that forwards all three events,
 * and a map keeps that wrapper so unregistering can find it. Touch handling goes through the
 * frame's own intercept and dispatch, and each of them catches IllegalArgumentException.
 */
package com.pelneren.moss.common.ui.viewpager.viewpager2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * A ViewPager2 in a frame that drops the touch events the pager cannot take (a pointer index
 * out of range throws IllegalArgumentException) instead of crashing.
 */
class SafeViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Callbacks for page changes, as ViewPager2.OnPageChangeCallback.
     */
    abstract class OnPageChangeCallback {
        open fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        open fun onPageSelected(position: Int) {}
        open fun onPageScrollStateChanged(state: Int) {}
    }

    private val pager = ViewPager2(context)

    /**
     * Keyed by the caller's callback. Registering the same callback twice replaces the map entry,
     * but the first wrapper stays registered with the pager, so one unregister removes only the
     * latest wrapper.
     */
    private val callbacks = mutableMapOf<OnPageChangeCallback, ViewPager2.OnPageChangeCallback>()

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = pager.adapter
        set(value) {
            pager.adapter = value
        }

    var orientation: Int
        get() = pager.orientation
        set(value) {
            pager.orientation = value
        }

    var currentItem: Int
        get() = pager.currentItem
        set(value) {
            pager.currentItem = value
        }

    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        pager.setCurrentItem(item, smoothScroll)
    }

    fun registerOnPageChangeCallback(callback: OnPageChangeCallback) {
        val inner = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                callback.onPageScrolled(position, positionOffset, positionOffsetPixels)

            override fun onPageSelected(position: Int) = callback.onPageSelected(position)

            override fun onPageScrollStateChanged(state: Int) = callback.onPageScrollStateChanged(state)
        }
        callbacks[callback] = inner
        pager.registerOnPageChangeCallback(inner)
    }

    /**
     * A callback that was never registered finds no wrapper, and nothing happens.
     */
    fun unregisterOnPageChangeCallback(callback: OnPageChangeCallback) {
        callbacks.remove(callback)?.let { pager.unregisterOnPageChangeCallback(it) }
    }

    /**
     * A caught exception is reported as not intercepting, so the event goes on to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }

    /**
     * Returning false reports the event as unhandled; for a down event, this means the rest of
     * that gesture is not sent to this view.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = try {
        super.dispatchTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
