/*
 * Entry point for the wallet resources: getUri and readBytes prefix a relative path with
 * RESOURCE_ROOT before passing it to the Compose resources library, and the nested objects serve
 * as receivers for extensions.
 */
package wallet.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

public object WalletResources {
  @OptIn(InternalResourceApi::class)
  public fun getUri(path: String): String = getResourceUri("$RESOURCE_ROOT${path}")

  @OptIn(InternalResourceApi::class)
  public suspend fun readBytes(path: String): ByteArray = readResourceBytes("$RESOURCE_ROOT${path}")

  public object Array

  public object Drawable

  public object Font

  public object Plurals

  public object String_
}
