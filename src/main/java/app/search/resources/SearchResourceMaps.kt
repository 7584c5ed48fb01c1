/*
 * Builds, on first use, name-keyed lookup maps for each resource kind and exposes them as
 * extension properties on SearchResources. Only the drawable map is filled, through buildDrawables
 * and registerDrawables; the other four factories return new empty maps. Each getter returns the
 * same cached map every time it is read.
 */
package app.search.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

/**
 * The first read of SearchResources.drawables runs buildDrawables, which also creates all five
 * drawable resources, because registerDrawables reads each of them.
 */
private val drawableMap by lazy { buildDrawables() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
private val stringMap by lazy { createStringMap() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
private val fontMap by lazy { createFontMap() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
private val stringArrayMap by lazy { createStringArrayMap() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
private val pluralStringMap by lazy { createPluralStringMap() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
internal fun buildDrawables(): Map<String, DrawableResource> = mutableMapOf<String, DrawableResource>().apply {
      registerDrawables(this)
  }

/**
 * The string, font, string array and plural string maps are always empty, so every lookup in them
 * returns null.
 */
internal fun createStringMap(): Map<String, StringResource> = mutableMapOf()

internal fun createFontMap(): Map<String, FontResource> = mutableMapOf()

internal fun createStringArrayMap(): Map<String, StringArrayResource> = mutableMapOf()

internal fun createPluralStringMap(): Map<String, PluralStringResource> = mutableMapOf()

/**
 * Returns the one cached map, so a lookup such as drawables["search_ic"] yields the same
 * DrawableResource on every call.
 */
internal val SearchResources.drawables: Map<String, DrawableResource>
  get() = drawableMap

internal val SearchResources.stringArrays: Map<String, StringArrayResource>
  get() = stringArrayMap

internal val SearchResources.fonts: Map<String, FontResource>
  get() = fontMap

internal val SearchResources.strings: Map<String, StringResource>
  get() = stringMap

internal val SearchResources.pluralStrings: Map<String, PluralStringResource>
  get() = pluralStringMap
