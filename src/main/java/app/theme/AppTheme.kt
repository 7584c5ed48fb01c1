/*
 * Holds fixed colours and text styles that the Compose screens read directly from this object, so
 * a change here reaches every screen that uses the value.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The Compose screens' colours and text styles. */
object AppTheme {
    val backgroundColor = Color(0xFF0E0E10)
    val highlight = Color(0xFF2DE1C2)
    val textPrimary = Color.White
    /**
     * Compose reads this Long as ARGB: an alpha byte of B3 over white gives partly see-through
     * white for secondary text.
     */
    val textSecondary = Color(0xB3FFFFFF)

    val typography = Typography()

    /**
     * Only size and weight are set, so font family and colour come from wherever each style is
     * used.
     */
    class Typography {
        val body = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)
        val bodySmall = TextStyle(fontSize = 14.sp)
        val label = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
        val caption = TextStyle(fontSize = 12.sp)
        val footnote = TextStyle(fontSize = 10.sp)
        val button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        val link = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}
