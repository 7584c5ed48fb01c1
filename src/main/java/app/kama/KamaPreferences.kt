/*
 * Opens Kama's key-value storage lazily on first use, and keeps two persisted values read and
 * written through storage-backed delegates.
 */
package app.kama

import app.base.KVStorage
import app.base.kvStorage

object KamaPreferences {

    val manager: KVStorage by lazy { kvStorage("KamaManager") }

    /**
     * 是否需要更新 bundle 配置
     */
    var hasUpdateConfig by manager.createStorageDelegate("has_update_bundle_config", Int::class.java, 0)

    /**
     * 是否已启用启动优化
     */
    var hasLaunchOptimize by manager.createStorageDelegate("has_launch_optimize", Boolean::class.java, false)
}
