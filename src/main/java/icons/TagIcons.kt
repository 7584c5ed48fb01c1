/*
 * Gives the tag icons that template cards show: material icons paired with a tint from IconTint.
 */
package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

enum class IconTint(val color: Color) {
    Brand(Color(0xFF2DE1C2)),
}

class TagIcon(val image: ImageVector, val tint: Color)

/** The icons of a template's tags. */
object TagIcons {
    /**
     * The free tag uses the filled check-circle icon.
     */
    fun free(tint: IconTint) = TagIcon(Icons.Filled.CheckCircle, tint.color)

    /**
     * The hot tag uses the filled star icon.
     */
    fun hot(tint: IconTint) = TagIcon(Icons.Filled.Star, tint.color)
}
