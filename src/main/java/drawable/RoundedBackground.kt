package drawable

import android.graphics.drawable.GradientDrawable

/** A plain fill of [color] with corners of [radius] px. */
class RoundedBackground(color: Int, radius: Float) : GradientDrawable() {
    init {
        setColor(color)
        cornerRadius = radius
    }
}
