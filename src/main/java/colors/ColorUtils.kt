package colors

/** Colours with an alpha (0 to 255) set. */
object ColorUtils {
    fun withAlpha(color: Int, alpha: Int): Int = (color and 0x00FFFFFF) or (alpha.coerceIn(0, 255) shl 24)
}
