package appcontext

import android.content.Context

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

    fun instance(): AppContextHolder = this

    /** The application's context. */
    val context: Context
        get() = get().app()

    /** The status bar's height in pixels as the system's dimension gives it; 0 without one. */
    fun statusBarHeight(): Int {
        val resources = context.resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
