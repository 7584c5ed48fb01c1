package appcontext

/**
 * Holds the running application's [AppLifecycleHook]; the application registers itself while it
 * is constructed.
 */
object AppContextHolder {
    @Volatile
    private var hook: AppLifecycleHook? = null

    fun register(hook: AppLifecycleHook) {
        this.hook = hook
    }

    fun get(): AppLifecycleHook = hook ?: throw IllegalStateException("No application registered")

    fun context(): AppLifecycleHook = get()
}
