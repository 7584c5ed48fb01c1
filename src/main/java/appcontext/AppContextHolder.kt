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

    fun current(): AppLifecycleHook = get()

    val instance: AppContextHolder
        get() = this

    /** The promotion the server runs for the user ("countdown_promo"), once the wallet knows it. */
    @Volatile
    var promoType: String? = null
}
