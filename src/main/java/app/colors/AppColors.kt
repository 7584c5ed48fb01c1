package app.colors

import androidx.compose.ui.graphics.Color

/** The paywall's panel, title and divider colours. */
object AppColors {
    val highlight = Color(0xFF2DE1C2)
    val title = Color.White
    val panelBackground = Color(0xFF0E0E10)
    val divider = Color(0x4DFFFFFF)
}
