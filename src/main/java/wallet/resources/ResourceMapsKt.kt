/*
 * Gives WalletResources name-keyed lookup maps for drawables, strings, plural strings, string
 * arrays and fonts, each backed by one lazily built private map.
 */
package wallet.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi

/**
 * Each map is built once, on first access. Only the drawable map gets entries (through
 * registerAll); the plural string, string, font and string array maps are always empty here.
 */
private val drawableMap: Map<String, DrawableResource> by lazy { createDrawableMap() }
private val pluralStringMap: Map<String, PluralStringResource> by lazy { createPluralStringMap() }
private val stringMap: Map<String, StringResource> by lazy { createStringMap() }
private val fontMap: Map<String, FontResource> by lazy { createFontMap() }
private val stringArrayMap: Map<String, StringArrayResource> by lazy { createStringArrayMap() }

@OptIn(InternalResourceApi::class)
private fun createDrawableMap(): Map<String, DrawableResource> {
  // A LinkedHashMap keeps the order in which registerAll sets keys, so iterating the drawable map
  // follows that order; filling it also initializes every lazy drawable that registerAll reads.
  val result = LinkedHashMap<String, DrawableResource>()
  registerAll(result)
  return result
}

private fun createStringArrayMap(): Map<String, StringArrayResource> = LinkedHashMap()

private fun createFontMap(): Map<String, FontResource> = LinkedHashMap()

private fun createStringMap(): Map<String, StringResource> = LinkedHashMap()

private fun createPluralStringMap(): Map<String, PluralStringResource> = LinkedHashMap()

/**
 * Only the drawable map is internal to the module; the string, font, plural string and string
 * array maps are public.
 */
internal val WalletResources.drawable: Map<String, DrawableResource>
  get() = drawableMap

val WalletResources.stringArrays: Map<String, StringArrayResource>
  get() = stringArrayMap

val WalletResources.fonts: Map<String, FontResource>
  get() = fontMap

val WalletResources.strings: Map<String, StringResource>
  get() = stringMap

val WalletResources.pluralStrings: Map<String, PluralStringResource>
  get() = pluralStringMap
