package app.bundle

import app.offline.OfflineBundle

/**
 * An offline bundle is usable when its runtime folder is there.
 */
object BundleValidator {
    fun isValid(bundle: OfflineBundle): Boolean = bundle.dir.isDirectory
}
