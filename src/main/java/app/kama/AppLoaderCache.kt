package app.kama

import android.content.Context
import app.base.BundleType
import app.loader.AppLoader
import app.loader.AssetsAppLoader
import app.loader.OfflineAppLoader
import app.offline.OfflineBundleStore
import com.mm.uniapp.base.AppBundle
import java.util.concurrent.ConcurrentHashMap

object AppLoaderCache {
    private val loaderMap = ConcurrentHashMap<String, AppLoader>()

    fun getLoader(context: Context, app: AppBundle): AppLoader {
        // Resolves the loader for a bundle by its name; the first one made for a name is kept,
        // and it is made once even when two threads ask at the same time.
        return loaderMap.computeIfAbsent(app.bundleName) { createLoader(context, app) }
    }

    private fun createLoader(context: Context, bundle: AppBundle): AppLoader {
        return when(bundle.bundleType) {
            BundleType.ASSETS -> AssetsAppLoader(context, bundle)
            BundleType.OFFLINE -> {
                val bundleName = bundle.bundleName
                val offlineBundle = OfflineBundleStore.getBundle(bundleName)
                // A missing offline record throws IllegalStateException with this message.
                checkNotNull(offlineBundle) { "offlineBundle name:$bundleName not found" }
                val loader = OfflineAppLoader(context, bundle, offlineBundle)

                // The bundle record is read into the loader first and only then removed from the
                // store. After removal, another createLoader call for this name fails the check
                // above unless the bundle is stored again.
                OfflineBundleStore.deleteBundle(bundleName)
                loader
            }
        }
    }

    internal fun clearCache() = loaderMap.clear()
}
