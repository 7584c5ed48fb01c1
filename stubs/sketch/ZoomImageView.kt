/*
 * Touches reach the pinch and gesture detectors only while a zoomer exists. Pinches and drags
 * update the scale and offsets, which apply() writes to the view's own scale and translation
 * properties, so the whole view is transformed rather than the image inside it.
 */
package sketch

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Stand-in for the zoomable image view of the image viewer library (not served): pinch to zoom
 * between 1x and 5x, drag to pan while zoomed, and a tap listener on its zoomer.
 */
class ZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    class Zoomer {
        internal var onTap: ((View, Float, Float) -> Unit)? = null

        fun setOnTapListener(listener: (View, Float, Float) -> Unit) {
            onTap = listener
        }
    }

    var zoomer: Zoomer? = null
        private set

    var scale = 1f
        private set

    private var dx = 0f
    private var dy = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale = (scale * detector.scaleFactor).coerceIn(1f, 5f)
            if (scale == 1f) { dx = 0f; dy = 0f }
            apply()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            zoomer?.onTap?.invoke(this@ZoomImageView, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (scale <= 1f) return false
            dx -= distanceX
            dy -= distanceY
            apply()
            return true
        }
    })

    fun setZoomEnabled(enabled: Boolean) {
        zoomer = if (enabled) zoomer ?: Zoomer() else null
        if (!enabled) { scale = 1f; dx = 0f; dy = 0f; apply() }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (zoomer == null) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    private fun apply() {
        scaleX = scale
        scaleY = scale
        translationX = dx
        translationY = dy
    }
}
