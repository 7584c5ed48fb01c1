package service

import app.bundle.BundleInfo

/**
 * Where the H5 runtime takes its bundle settings from: the names that must load from assets, and
 * a bundle list for when the assets file gives none.
 */
interface ConfigService {
    val bundles: List<BundleInfo>?

    fun isForceAssets(bundleName: String): Boolean
}
