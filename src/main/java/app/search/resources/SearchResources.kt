/*
 * Groups the scope objects that resource extension properties hang off, plus two helpers that
 * resolve a URI for a relative path or read its bytes under this module's resource prefix.
 */
package app.search.resources

import org.jetbrains.annotations.Nullable

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.MissingResourceException
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

import java.net.URISyntaxException

object SearchResources {
  /**
   * Empty marker objects, used only as receivers, as the drawable properties do with
   * DrawableScope.
   */
  internal object DrawableScope

  internal object FileScope

  internal object FontScope

  internal object StringScope

  internal object RawScope

  /**
   * For example, "drawable/search_ic.xml" becomes
   * "composeResources/search.resources/drawable/search_ic.xml" before the lookup.
   */
  @Throws(MissingResourceException::class, URISyntaxException::class)
  @OptIn(InternalResourceApi::class)
  fun resolvePath(path: String): String = getResourceUri("composeResources/search.resources/" + path)

  @Nullable
  @OptIn(InternalResourceApi::class)
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/search.resources/" + path)
}
