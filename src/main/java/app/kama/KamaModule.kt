/*
 * Exposes the Kama module as a singleton that the host configures, initializes and then queries
 * for bundles. configure must run first with a non-null service. initialize hands the real setup
 * to KamaManager and records success in isInitialized. Every bundle query and registration goes
 * through withInitialized, which checks the instance registered with ModuleManager. Before that
 * instance is initialized, queries return null or an empty list and registration does nothing.
 */
package app.kama

import android.app.Application
import app.base.BundleType
import app.base.ModuleManager
import app.base.ModuleType
import app.base.ServiceModule
import app.base.application
import app.base.logger
import com.mm.uniapp.base.AppBundle
import config.KamaInitConfig
import manager.KamaManager
import manager.UpdateListener
import service.ConfigService
import util.ViewUtils
import view.BundleView

/**
 * Kama 模块入口。
 *
 * 本对象实现 [ServiceModule] + [KamaApi].
 *
 * 初始化要做什么？
 * - 初始化 [KamaManager]，成功后标记模块为已初始化
 *
 * 对外能力：
 * - 获取 BundleView
 * - 获取 AppBundle 列表、根据 path 精确查找
 */
object KamaModule : ServiceModule<KamaInitConfig>, KamaApi {

    /**
     * The accessors lock the same object monitor as initialize, so threads reading the flag see
     * the value initialize wrote.
     */
    override var isInitialized: Boolean = false
        @Synchronized
        get
        @Synchronized
        set

    /**
     * @noinspection KotlinConstantConditions
     */
    private val enabled: Boolean = false

    private val type: ModuleType = ModuleType.KAMA

    private val config: KamaInitConfig = KamaInitConfig()

    override val application: Application
        get() = application()

    override val moduleType: ModuleType
        get() = type

    override fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * The block changes the shared config before the check runs, so a call that throws still
     * leaves its changes in place.
     */
    override fun configure(configure: KamaInitConfig.() -> Unit): KamaModule {
        config.configure()

        if (config.service == null) {
            throw IllegalArgumentException("KamaInitConfig.service must not be null")
        }
        return this
    }

    fun getConfig(): KamaInitConfig {
        return config
    }

    override val configService: ConfigService?
        get() = config.service

    /**
     * 初始化 Kama 模块。
     *
     * 已初始化时直接返回 true；否则初始化 [KamaManager]，
     * 成功后标记为已初始化，失败或异常时返回 false。
     */
    @Synchronized
    override fun initialize(): Boolean {
        // Because initialize is synchronized, a second caller waits and then returns here rather
        // than running KamaManager.initialize again.
        if (isInitialized) {
            return true
        }
        try {
            // 初始化 KamaManager
            if (!KamaManager.initialize()) {
                // A false result leaves isInitialized false and logs nothing, so a later call
                // retries.
                return false
            }
            isInitialized = true
            return true
        } catch (e: Exception) {
            logger().error("Kama", "初始化失败: ${e.message}")
            isInitialized = false
            return false
        }
    }

    /**
     * 获取Bundle视图
     *
     * @param appPath 应用路径
     * @return BundleView实例，如果获取失败则返回null
     */
    override fun getBundleView(appPath: String): BundleView? {
        // Resolves the path to an AppBundle first, then asks AppLoaderCache for a view built from
        // it. The result is null when the module is uninitialized or no bundle matches.
        return withInitialized {
            val app = application()
            getBundle(appPath)?.let { appBundle ->
                AppLoaderCache.getLoader(app, appBundle)
            }
        }
    }

    /**
     * 获取所有可用的Bundle列表
     *
     * @return Bundle列表
     */
    override fun getBundleList(): List<AppBundle> {
        // Only a null result, meaning uninitialized, leads to the warning. An empty list from
        // BundleFinder is returned as it is.
        return withInitialized { BundleFinder.listBundles() }
            ?: run {
                logger().warn("Kama", "KamaModule is not initialized, returning empty bundle list")
                emptyList()
            }
    }

    /**
     * 注册bundle名称
     *
     * @param bundleNames bundle名称列表
     * @param updateListener 更新监听器
     */
    override fun registerBundleNames(bundleNames: LinkedHashSet<String>, updateListener: UpdateListener?) {
        // When the module is uninitialized, the names are dropped and the listener is never
        // called.
        withInitialized {
            KamaManager.registerBundleNames(bundleNames, updateListener)
        }
    }

    /**
     * 获取当前离线Bundle信息
     *
     * @return 离线Bundle列表
     */
    override fun getCurrentOfflineBundleList(): List<AppBundle> {
        return withInitialized {
            // A null path or hash becomes an empty string, and the version is parsed with 0 passed
            // as the default.
            KamaManager.getOfflineBundles().values.map { offlineBundle ->
                AppBundle(
                    bundleType = BundleType.OFFLINE,
                    bundleName = offlineBundle.appPath() ?: "",
                    bundleVersion = ViewUtils.toIntOrDefault(offlineBundle.version(), 0),
                    bundleMd5 = offlineBundle.hash() ?: ""
                )
            }
        } ?: emptyList()
    }

    /**
     * 根据应用路径精确查找Bundle
     *
     * @param appPath 应用路径
     * @return 对应的Bundle，未找到返回null
     */
    override fun getBundle(appPath: String): AppBundle? {
        return withInitialized {
            BundleFinder.resolveBundle(application(), appPath)
        }
    }

    /**
     * 仅当已注册的 Kama 模块已初始化时，以其为接收者执行 [block]，否则返回 null。
     */
    fun <O> withInitialized(block: KamaModule.() -> O): O? {
        // Checks the instance registered under KAMA, not this object. If nothing is registered, it
        // is uninitialized, or it is not a KamaModule, the result is null.
        val module = ModuleManager.getModule(ModuleType.KAMA)
        if (module != null && module.isInitialized) {
            val kamaModule = module as? KamaModule
            if (kamaModule != null) {
                return kamaModule.block()
            }
        }
        return null
    }

}
