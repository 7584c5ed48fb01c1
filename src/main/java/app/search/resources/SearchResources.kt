package app.search.resources

import Qu.l_2

import Su.B_2
import Su.T_2

import java.net.URISyntaxException

object SearchResources {
  internal object DrawableScope

  internal object FileScope

  internal object FontScope

  internal object StringScope

  internal object RawScope

  /**
   * path is relative and goes after a prefix that ends in a slash, so a leading slash would double
   * it.
   */
  @Throws(B_2::class, URISyntaxException::class)
  fun resolvePath(path: String): String = T_2.g("composeResources/com.minimax.hailuo.compose.search.resources/" + path)

  @l_2
  suspend fun readBytes(path: String): ByteArray =
      T_2.h("composeResources/com.minimax.hailuo.compose.search.resources/" + path)
}
