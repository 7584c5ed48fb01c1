package viewer

import net.mikaelzero.mojito.MojitoView

/** A preview page that follows the drag, scale and close of its image viewer. */
interface PreviewPage {
    fun onStateChanged(state: Boolean)

    fun onScale(scaleX: Float)

    fun onDrag(view: MojitoView?, isTouch: Boolean)

    fun onTransform(view: MojitoView?, dragEdge: Float, dragPercent: Float)
}
