package app.search.resources

import Su.C_2
import Su.W_2
import Su.a0_2
import Su.g_2
import Su.i_2

/**
 * Built once, on the first read through SearchResources.drawables; later reads share the same map.
 */
private val drawableMap by lazy { buildDrawables() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
private val stringMap by lazy { createStringMap() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
private val fontMap by lazy { createFontMap() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
private val fileMap by lazy { createFileMap() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
private val rawMap by lazy { createRawMap() }

@Suppress(names = ["OPT_IN_USAGE", "OPT_IN_USAGE_ERROR"])
internal fun buildDrawables(): Map<String, g_2> = mutableMapOf<String, g_2>().apply {
      registerDrawables(this)
  }

/**
 * The string, font, file and raw maps are always empty, so every lookup in them returns null.
 */
internal fun createStringMap(): Map<String, W_2> = mutableMapOf()

internal fun createFontMap(): Map<String, C_2> = mutableMapOf()

internal fun createFileMap(): Map<String, i_2> = mutableMapOf()

internal fun createRawMap(): Map<String, a0_2> = mutableMapOf()

/**
 * Ignores its receiver and returns the single shared map.
 */
internal val SearchResources.drawables: Map<String, g_2>
  get() = drawableMap

internal val SearchResources.files: Map<String, i_2>
  get() = fileMap

internal val SearchResources.fonts: Map<String, C_2>
  get() = fontMap

internal val SearchResources.strings: Map<String, W_2>
  get() = stringMap

internal val SearchResources.rawFiles: Map<String, a0_2>
  get() = rawMap
