/*
 * Declares the app's title font as a Compose font resource built lazily from its assets path.
 */
@file:OptIn(InternalResourceApi::class)

package generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/** The app's own Compose resources, under composeResources/generated.resources/ in the assets. */
object Res {
    object font
}

/**
 * The root that the font's file path is built on.
 */
private const val ROOT = "composeResources/generated.resources/"

val Res.font.title_font: FontResource by lazy {
    // One resource item with no qualifiers that points at the font file.
    FontResource("font:title_font", setOf(ResourceItem(setOf(), "${ROOT}font/title_font.ttf", -1, -1)))
}
