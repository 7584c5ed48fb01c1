package wallet.resources

import Su.C_2
import Su.W_2
import Su.a0_2
import Su.i_2
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Each map is built once, on first access. Only the drawable map gets entries (through
 * registerAll); the font, color, image and vector maps are always empty here.
 */
private val drawableMap: Map<String, DrawableResource> by lazy { createDrawableMap() }
private val vectorMap: Map<String, a0_2> by lazy { createVectorMap() }
private val imageMap: Map<String, W_2> by lazy { createImageMap() }
private val colorMap: Map<String, C_2> by lazy { createColorMap() }
private val fontMap: Map<String, i_2> by lazy { createFontMap() }

@OptIn(InternalResourceApi::class)
private fun createDrawableMap(): Map<String, DrawableResource> {
  // LinkedHashMap keeps entries in the order registerAll adds them.
  val result = LinkedHashMap<String, DrawableResource>()
  registerAll(result)
  return result
}

private fun createFontMap(): Map<String, i_2> {
  val result = LinkedHashMap<String, i_2>()
  return result
}

private fun createColorMap(): Map<String, C_2> {
  val result = LinkedHashMap<String, C_2>()
  return result
}

private fun createImageMap(): Map<String, W_2> {
  val result = LinkedHashMap<String, W_2>()
  return result
}

private fun createVectorMap(): Map<String, a0_2> {
  val result = LinkedHashMap<String, a0_2>()
  return result
}

internal val WalletResources.drawable: Map<String, DrawableResource>
  get() = drawableMap

val WalletResources.font: Map<String, i_2>
  get() = fontMap

val WalletResources.color: Map<String, C_2>
  get() = colorMap

val WalletResources.image: Map<String, W_2>
  get() = imageMap

val WalletResources.vector: Map<String, a0_2>
  get() = vectorMap
