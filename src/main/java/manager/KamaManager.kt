package manager

import app.base.application
import app.offline.OfflineBundle
import app.offline.OfflineBundleStore

/**
 * The offline-bundle manager: reads the bundles on the device into the store and keeps the names
 * the app registered.
 */
object KamaManager {
    private val registered = LinkedHashMap<String, UpdateListener?>()

    fun initialize(): Boolean {
        OfflineBundleStore.load(OfflineBundleStore.root(application().filesDir))
        return true
    }

    @Synchronized
    fun registerBundleNames(bundleNames: LinkedHashSet<String>, updateListener: UpdateListener?) {
        bundleNames.forEach { registered[it] = updateListener }
    }

    fun getOfflineBundles(): Map<String, OfflineBundle> = OfflineBundleStore.bundles
}
