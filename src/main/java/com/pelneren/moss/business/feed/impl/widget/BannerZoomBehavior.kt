package com.pelneren.moss.business.feed.impl.widget

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * The home header's behaviour: pulling down on a fully expanded header zooms its first child (the
 * banner) up to [maxScale]; the listener hears when a zoom starts and when the pull ends.
 */
class BannerZoomBehavior : AppBarLayout.Behavior() {
    private val maxScale = 1.3f
    private var zoomTarget: View? = null
    private var scale = 1f
    private var zooming = false
    private var listener: ((Boolean) -> Unit)? = null

    fun onZoomChanged(listener: (Boolean) -> Unit) {
        this.listener = listener
    }

    /** Puts the banner back at its own size. */
    fun resetZoom() {
        scale = 1f
        zoomTarget?.apply {
            scaleX = 1f
            scaleY = 1f
        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int,
    ) {
        if (dy < 0 && topAndBottomOffset == 0 && !target.canScrollVertically(-1)) {
            zoomTarget = (child.getChildAt(0) as? android.view.ViewGroup)?.getChildAt(0)
            scale = (scale - dy / 1000f).coerceAtMost(maxScale)
            zoomTarget?.apply {
                scaleX = scale
                scaleY = scale
            }
            if (!zooming) {
                zooming = true
                listener?.invoke(true)
            }
            consumed[1] = dy
            return
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
        if (zooming) {
            zooming = false
            listener?.invoke(false)
        }
    }
}
