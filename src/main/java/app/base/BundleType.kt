package app.base

/**
 * Where an H5 bundle is loaded from: shipped in the app's assets or downloaded for offline use.
 */
enum class BundleType {
    ASSETS,
    OFFLINE,
}
