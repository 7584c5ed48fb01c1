/*
 * Decides, for a bundle name, whether to run the copy packaged in the app's assets or a stored
 * offline copy, and reports that choice as an AppBundle. The asset list is read once through
 * loadConfig, from a JSON file in assets or else from the runtime's config source, and is then
 * kept in cachedBundles. resolveBundle checks the force-assets setting and OfflineBundleStore, and
 * listBundles runs it for every name known to either source.
 */
package app.kama

import android.content.Context
import app.base.BundleType
import app.base.application
import app.base.logger
import app.bundle.BundleConfig
import app.bundle.BundleInfo
import app.bundle.BundleValidator
import app.offline.OfflineBundleStore
import com.google.gson.reflect.TypeToken
import com.mm.uniapp.base.AppBundle
import com.mm.uniapp.util.gson
import com.mm.uniapp.util.hasContent
import com.mm.uniapp.util.orZero
import com.pelneren.moss.common.util.runSafely

object BundleFinder {
    private const val TAG = "BundleFinder"
    private const val CONFIG_FILE = "bundles_config.json"

    /**
     * Set by the first loadConfig call and never cleared, so an empty result is kept too and later
     * calls never re-read the file or the config source.
     */
    private var cachedBundles: List<BundleInfo>? = null

    fun findAssetsBundle(context: Context, bundleName: String): AppBundle? {
        val config = loadConfig(context)
        val bundleInfo = config.firstOrNull { it.name == bundleName }

        return bundleInfo?.let {
            AppBundle(
                bundleType = BundleType.ASSETS,
                bundleName = bundleName,
                bundleVersion = it.version.orZero(),
                bundleMd5 = it.md5.orEmpty()
            )
        }
    }

    /**
     * Returns null only when the asset list has no entry for the name and no valid offline copy is
     * used. The offline copy wins ties: with assets version 3 and offline version 3 the offline
     * bundle is returned, with assets version 4 it is the assets bundle.
     */
    fun resolveBundle(context: Context, bundleName: String): AppBundle? {
        val assetsBundle = when {
            isForceAssets(bundleName) -> {
                logger().log(TAG, "force use assets bundle: $bundleName")
                findAssetsBundle(context, bundleName)
            }
            else -> {
                val store = OfflineBundleStore
                val offlineBundle = store.getBundle(bundleName)
                if (offlineBundle != null && BundleValidator.isValid(offlineBundle)) {
                    val assetsBundle = findAssetsBundle(context, bundleName)
                    if (assetsBundle?.bundleVersion.orZero() > offlineBundle.version.orZero()) {
                        logger().log(TAG, "use assets bundle: ${bundleName}, version: ${assetsBundle?.bundleVersion} > ${offlineBundle.version}")
                        assetsBundle
                    } else {
                        logger().log(TAG, "use offline bundle: $bundleName, version: ${offlineBundle.version}")
                        // Name, version and md5 come from the stored offline record, not from the
                        // requested name.
                        AppBundle(
                            bundleType = BundleType.OFFLINE,
                            bundleName = offlineBundle.name.orEmpty(),
                            bundleVersion = offlineBundle.version.orZero(),
                            bundleMd5 = offlineBundle.md5.orEmpty()
                        )
                    }
                } else {
                    logger().log(TAG, "offline bundle not found or runtime dir not exists: $bundleName")
                    findAssetsBundle(context, bundleName)
                }
            }
        }
        return assetsBundle
    }

    private fun isForceAssets(bundleName: String): Boolean {
        return UniAppRuntime.getInstance()?.configSource?.isForceAssets(bundleName) == true
    }

    /**
     * Names present in both sources appear once through the set, and names that resolve to null
     * are dropped.
     */
    fun listBundles(): List<AppBundle> {
        val offlineBundleNames = OfflineBundleStore.bundles.values.mapNotNull { it.name }

        val assetsBundleNames = loadConfig(application()).mapNotNull { it.name }

        val bundleNames = (offlineBundleNames + assetsBundleNames).toSet()
        return bundleNames.mapNotNull { name ->
            resolveBundle(application(), name)
        }
    }

    private fun loadConfig(context: Context): List<BundleInfo> {
        cachedBundles?.let { return it }

        val bundles = loadConfigFromAssets(context)
            ?: (UniAppRuntime.getInstance()?.configSource?.bundles)
            ?: emptyList()

        cachedBundles = bundles
        return bundles
    }

    private fun loadConfigFromAssets(context: Context): List<BundleInfo>? {
        var config: BundleConfig? = null

        // A missing file or read error inside runSafely leaves config null, and so do blank text
        // and unparsable JSON, which makes loadConfig fall back to the config source.
        runSafely {
            context.assets.open(CONFIG_FILE).bufferedReader().use { reader ->
                val text = reader.readText()
                if (text.hasContent()) {
                    config = try {
                        gson().fromJson(text, object : TypeToken<BundleConfig>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                }
            }
        }

        return config?.bundles
    }
}
