package core

import com.mm.uniapp.base.AppBundle

/** Describes an H5 bundle in one line for the debug dialog. */
class BundleFormatter private constructor() {
    fun format(bundle: AppBundle): String? =
        "${bundle.bundleName} ${bundle.bundleType.name} v${bundle.bundleVersion} md5:${bundle.bundleMd5}"

    companion object {
        private val instance = BundleFormatter()

        fun getInstance(): BundleFormatter = instance
    }
}
