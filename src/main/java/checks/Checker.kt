package checks

import app.host.ActivityHost
import guard.SuperGuard

/**
 * The guard's check of the installed package: the host's APK file is there and readable.
 */
class Checker(host: ActivityHost) {
    fun check(): Boolean = SuperGuard.getApkFile()?.let { it.isFile && it.canRead() } == true
}
