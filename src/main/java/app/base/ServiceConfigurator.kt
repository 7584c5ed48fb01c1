/*
 * Holds one shared MultiplatformConfig that callers fill through a receiver lambda, after which
 * each core dependency is checked with resolve. Every configure call changes the same instance, so
 * accessors elsewhere read whatever was set last. Module registration is passed on to
 * ModuleManager.
 */
package app.base

/**
 * Singleton для централизованной настройки сервиса и его зависимостей.
 */
object ServiceConfigurator : Configurable<MultiplatformConfig> {

    const val SERVICE_NAME = "MultiplatformService"

    val defaultConfig: MultiplatformConfig = MultiplatformConfig()

    /**
     * With debug enabled, a null value throws IllegalArgumentException carrying msg. Otherwise a
     * null value yields defaultValue(), and a non-null value is returned as is.
     */
    fun <T> resolve(value: T?, msg: String, defaultValue: () -> T) = if (defaultConfig.getDebugFlagValue().isDebugEnabled()) {
        requireNotNull(value) { msg }
    } else {
        value ?: defaultValue()
    }

    override fun configure(configure: MultiplatformConfig.() -> Unit): ServiceConfigurator {
        // The caller's lambda runs first, so the checks below see its settings.
        configure(defaultConfig)

        // The fallback for Application throws too, so a missing application fails in debug and
        // non-debug mode alike.
        resolve(defaultConfig.getApplicationInstance(), "Application is required") { throw IllegalArgumentException("Application is required") }
        resolve(defaultConfig.getLoggerInstance(), "Logger is required") { DefaultLogger() }
        resolve(defaultConfig.getEventSenderInstance(), "EventSender is required") { NoopEventSender() }
        resolve(defaultConfig.getIoDispatcherInstance(), "IoDispatcher is required") { DefaultIoDispatcher() }
        resolve(defaultConfig.getKvStorageFactoryInstance(), "KvStorageFactory is required") { NoopKVStorageFactory() }

        return this
    }

    fun getConfig() = defaultConfig

    fun addModules(module: List<ServiceModule<*>>): ServiceConfigurator {
        ModuleManager.registerModules(module)
        return this
    }

    fun addModule(module: ServiceModule<*>): ServiceConfigurator {
        ModuleManager.registerModules(listOf(module))
        return this
    }
}
