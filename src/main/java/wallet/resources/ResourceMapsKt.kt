package wallet.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Each map is built once, on first access. Only the drawable map gets entries (through
 * registerAll); the font, color, image and vector maps are always empty here.
 */
private val drawableMap: Map<String, DrawableResource> by lazy { createDrawableMap() }
private val vectorMap: Map<String, PluralStringResource> by lazy { createVectorMap() }
private val imageMap: Map<String, StringResource> by lazy { createImageMap() }
private val colorMap: Map<String, FontResource> by lazy { createColorMap() }
private val fontMap: Map<String, StringArrayResource> by lazy { createFontMap() }

@OptIn(InternalResourceApi::class)
private fun createDrawableMap(): Map<String, DrawableResource> {
  // LinkedHashMap keeps entries in the order registerAll adds them.
  val result = LinkedHashMap<String, DrawableResource>()
  registerAll(result)
  return result
}

private fun createFontMap(): Map<String, StringArrayResource> {
  val result = LinkedHashMap<String, StringArrayResource>()
  return result
}

private fun createColorMap(): Map<String, FontResource> {
  val result = LinkedHashMap<String, FontResource>()
  return result
}

private fun createImageMap(): Map<String, StringResource> {
  val result = LinkedHashMap<String, StringResource>()
  return result
}

private fun createVectorMap(): Map<String, PluralStringResource> {
  val result = LinkedHashMap<String, PluralStringResource>()
  return result
}

internal val WalletResources.drawable: Map<String, DrawableResource>
  get() = drawableMap

val WalletResources.font: Map<String, StringArrayResource>
  get() = fontMap

val WalletResources.color: Map<String, FontResource>
  get() = colorMap

val WalletResources.image: Map<String, StringResource>
  get() = imageMap

val WalletResources.vector: Map<String, PluralStringResource>
  get() = vectorMap
