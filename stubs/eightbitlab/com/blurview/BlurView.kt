// Stand-in for BlurView (com.github.Dimezis:BlurView), which is not served: it draws a dimmed
// layer over its place instead of a live blur of the views behind it; only the members the app
// calls.
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

interface BlurAlgorithm

class RenderEffectBlur : BlurAlgorithm

class RenderScriptBlur(context: Context) : BlurAlgorithm

class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var blurRadius = 0f
        private set
    var root: ViewGroup? = null
        private set

    init {
        setWillNotDraw(false)
    }

    fun setupWith(root: ViewGroup, algorithm: BlurAlgorithm): BlurView = apply { this.root = root }

    fun setBlurRadius(radius: Float): BlurView = apply {
        blurRadius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (root != null) canvas.drawColor((minOf(blurRadius * 4, 160f).toInt() shl 24))
    }
}
