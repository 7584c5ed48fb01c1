/*
 * Declares five drawable resources as lazily built extension properties on
 * SearchResources.DrawableScope, each pointing at one XML file under basePath with an empty
 * qualifier set. registerDrawables reads every property, which builds any not yet created, and
 * stores it in the caller's map under its plain name.
 */
@file:OptIn(InternalResourceApi::class)

package app.search.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The same prefix is written out again in SearchResources.resolvePath and readBytes, so a change
 * here must be made there too.
 */
internal const val basePath: String = "composeResources/search.resources/"

// Registers every drawable of this module under its plain name.
@InternalResourceApi
internal fun registerDrawables(map: MutableMap<String, DrawableResource>) {
  val scope = SearchResources.DrawableScope
  // Each key must equal the property's name, since lookups by name go through this map; put
  // replaces any earlier entry with the same key.
  map.put("image_template_icon", scope.image_template_icon)
  map.put("search_history_del_all_ic", scope.search_history_del_all_ic)
  map.put("search_history_del_ic", scope.search_history_del_ic)
  map.put("search_ic", scope.search_ic)
  map.put("search_query_clear_ic", scope.search_query_clear_ic)
}

/**
 * Built once on first access and reused after that. For example, the path resolves to
 * "composeResources/search.resources/drawable/image_template_icon.xml", and the empty qualifier
 * set attaches no qualifiers to this one file.
 */
internal val SearchResources.DrawableScope.image_template_icon: DrawableResource by lazy {
      DrawableResource(
    "drawable:image_template_icon",
    setOf(
      ResourceItem(setOf(),
      "${basePath}drawable/image_template_icon.xml", -1, -1),
    )
  )
}

internal val SearchResources.DrawableScope.search_history_del_all_ic: DrawableResource by lazy {
      DrawableResource(
    "drawable:search_history_del_all_ic",
    setOf(
      ResourceItem(setOf(),
      "${basePath}drawable/search_history_del_all_ic.xml", -1, -1),
    )
  )
}

internal val SearchResources.DrawableScope.search_history_del_ic: DrawableResource by lazy {
      DrawableResource(
    "drawable:search_history_del_ic",
    setOf(
      ResourceItem(setOf(),
      "${basePath}drawable/search_history_del_ic.xml", -1, -1),
    )
  )
}

internal val SearchResources.DrawableScope.search_ic: DrawableResource by lazy {
      DrawableResource(
    "drawable:search_ic",
    setOf(
      ResourceItem(setOf(),
      "${basePath}drawable/search_ic.xml", -1, -1),
    )
  )
}

internal val SearchResources.DrawableScope.search_query_clear_ic: DrawableResource by lazy {
      DrawableResource(
    "drawable:search_query_clear_ic",
    setOf(
      ResourceItem(setOf(),
      "${basePath}drawable/search_query_clear_ic.xml", -1, -1),
    )
  )
}
