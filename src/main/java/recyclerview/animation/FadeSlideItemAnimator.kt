/*
 * Item animator that slides added rows up from one item-height below their place while fading in.
 * Removed rows slide down by their height while fading out. prepareForAdd sets the starting offset
 * and transparency before animateAdd runs. Listeners built from the holder are attached to each
 * animation, and each holder's start delay comes from getAddDelay or getRemoveDelay.
 */
package recyclerview.animation

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView

open class FadeSlideItemAnimator : BaseItemAnimator {

    constructor() : super()

    constructor(interpolator: Interpolator) : super() {
        this.interpolator = interpolator
    }

    override fun prepareForAdd(holder: RecyclerView.ViewHolder) {
        with(holder.itemView) {
            // Uses the view's current height; a view not yet laid out has height 0, so it only
            // fades in.
            translationY = height.toFloat()
            alpha = 0f
        }
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder) {
        with(holder.itemView.animate()) {
            translationY(0f)
            alpha(1f)
            setDuration(addDuration)
            setInterpolator(interpolator)
            setListener(AddAnimatorListener(holder))
            setStartDelay(getAddDelay(holder))
            start()
        }
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder) {
        with(holder.itemView.animate()) {
            translationY(holder.itemView.height.toFloat())
            alpha(0f)
            setDuration(removeDuration)
            setInterpolator(interpolator)
            setListener(RemoveAnimatorListener(holder))
            setStartDelay(getRemoveDelay(holder))
            start()
        }

    }

}
