package app.base

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ModuleManager {

    /**
     * Holds one module per ModuleType.
     */
    private val moduleRegister = mutableMapOf<ModuleType, ServiceModule<*>>()

    const val maxRetryCount = 3


    @Synchronized
    fun getAllModules(): Set<ServiceModule<*>> {
        return moduleRegister.values.toSet()
    }

    @Synchronized
    fun getModule(type: ModuleType, autoInit: Boolean = true): ServiceModule<*>? {
        val module = moduleRegister[type] ?: return null

        // Returns null when all attempts fail, or when autoInit is false and the module is not yet
        // initialized.
        if (!module.isInitialized && autoInit) {
            initializeModule(module, type, false)
        }
        return if (module.isInitialized) module else null
    }

    /**
     * Asynchronously gets a registered module by its type
     *
     * @param type  The module type to retrieve
     * @param autoInit Whether to automatically initialize the module if it hasn't been initialized yet
     * @param onResult Callback that receives the module or null if not found or initialization failed
     */
    @Synchronized
    fun getModuleAsync(
        type: ModuleType,
        autoInit: Boolean = true,
        onResult: (ServiceModule<*>?) -> Unit,
    ) {
        val module = moduleRegister[type]

        if (module == null) {
            onResult(null)
            return
        }

        // Unlike getModule, this hands back an uninitialized module when autoInit is false.
        if (!autoInit) {
            onResult(module)
            return
        }

        if (module.isInitialized) {
            onResult(module)
            return
        }

        // Initialization runs on the io dispatcher under the manager's lock, and onResult is called
        // there rather than on the caller's thread.
        CoroutineScope(ioDispatcher()).launch {
            synchronized(ModuleManager) { initializeModule(module, type, isAsync = true) }
            val result = if (module.isInitialized) module else null
            onResult(result)
        }
    }

    @Synchronized
    fun registerModules(modules: List<ServiceModule<*>>) {
        // getOrPut keeps an existing entry, so the first module registered for a key wins and
        // later ones are ignored.
        modules.forEach { module ->
            moduleRegister.getOrPut(module.key()) { module }
        }
    }

    /**
     * Initializes a module with retry logic
     *
     * @param module The module to initialize
     * @param type The module type for logging
     * @param isAsync Whether the initialization is being performed asynchronously
     */
    private fun initializeModule(
        module: ServiceModule<*>,
        type: ModuleType,
        isAsync: Boolean,
    ) {
        var initialized = module.isInitialized
        val initMode = if (isAsync) "Async" else "Sync"

        // Makes up to maxRetryCount (3) attempts and stops at the first success.
        for (i in 0 until maxRetryCount) {
            if (initialized) break

            // A false return without an exception also triggers a retry, but is not logged per
            // attempt.
            val error = runCatching { initialized = module.initialize() }.exceptionOrNull()

            if (error != null) {
                logger().d(
                    "ModuleManager",
                    "$initMode failed to initialize module: ${type.name}, retry: ${i + 1}/$maxRetryCount, error: ${error.message}"
                )
            }
        }

        if (!initialized) {
            logger().d(
                "ModuleManager",
                "$initMode module initialization failed after $maxRetryCount attempts: ${type.name}"
            )
        }
    }
}
