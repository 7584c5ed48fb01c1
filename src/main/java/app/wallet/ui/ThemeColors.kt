/*
 * Fixed colours the wallet screens share as one object; textColor returns the primary text colour.
 */
package app.wallet.ui

import androidx.compose.ui.graphics.Color

/** The wallet screens' colours. */
object ThemeColors {
    val background = Color(0xFF0E0E10)
    val surface = Color(0x33FFFFFF)
    val primary = Color(0xFF2DE1C2)
    val onPrimary = Color.Black
    /**
     * Same value as primary but a separate field, so changing one leaves the other unchanged.
     */
    val accent = Color(0xFF2DE1C2)
    val textPrimary = Color.White
    val textSecondary = Color(0xB3FFFFFF)
    val textTertiary = Color(0x80FFFFFF)
    val subtitle = Color(0xB3FFFFFF)
    val badge = Color(0xFFFF4D6A)
    val badgeText = Color.White

    fun textColor(): Color = textPrimary
}
