package app.bundle

/**
 * The assets file bundles_config.json: the H5 bundles the app ships.
 */
data class BundleConfig(val bundles: List<BundleInfo>?)

/** One shipped bundle: its name (the folder under assets), version and md5. */
data class BundleInfo(val name: String?, val version: Int?, val md5: String?)
