/*
 * Holds a process-wide enabled flag for a host activity. initialize stores the host, builds an
 * InfoProvider and a Checker from it, and launches a coroutine in the host's context that runs
 * both checks and reports the result through setLoading. Until that coroutine runs, enabled keeps
 * its default of true.
 */
package guard

import checks.Checker
import checks.InfoProvider
import app.host.ActivityHost
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object SuperGuard {

    var config: ActivityHost? = null
    var infoProvider: InfoProvider? = null
    var checker: Checker? = null
    var enabled: Boolean = true

    /**
     * Returns null before initialize or when the package manager lookup throws.
     */
    fun getApkFile(): File? {
        return config?.let { app ->
            try {
                val packageInfo = app.context.packageManager.getApplicationInfo(
                    app.context.packageName, 0
                )
                return File(packageInfo.sourceDir)
            } catch (e: Exception) {
                return null
            }
        }
    }

    val isDisabled: Boolean
        get() = !enabled

    val channelName: String
        get() {
            return infoProvider?.channelName ?: ""
        }

    private fun updateState() {
        // Once disabled, the guard stays disabled; a missing checker counts as passed
        enabled = enabled && (infoProvider?.checkReady() != false)
        // Because && short-circuits, check() is not called once the readiness check has already
        // cleared enabled.
        enabled = enabled && (checker?.check() != false)
        config?.setLoading(enabled)
    }

    fun initialize(config: ActivityHost) {
        this.config = config
        this.infoProvider = InfoProvider(config)
        this.checker = Checker(config)
        CoroutineScope(config.coroutineContext).launch {
            updateState()
        }
    }
}
