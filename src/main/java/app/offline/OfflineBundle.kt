package app.offline

import java.io.File

/**
 * A downloaded H5 bundle: its name, version and md5 as its bundle.json gives them, and the folder
 * it was unpacked to. The manager reads the same values through appPath(), version() and hash().
 */
data class OfflineBundle(val name: String?, val version: Int?, val md5: String?, val dir: File) {
    fun appPath(): String? = name
    fun version(): String? = version?.toString()
    fun hash(): String? = md5
}
