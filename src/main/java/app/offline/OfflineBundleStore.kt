package app.offline

import app.bundle.BundleInfo
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The records of the offline bundles found on the device, by name. Each bundle is a folder under
 * files/kama/offline/ with a bundle.json ({name, version, md5}) beside its files.
 */
object OfflineBundleStore {
    private const val BUNDLE_FILE = "bundle.json"

    private val records = ConcurrentHashMap<String, OfflineBundle>()

    val bundles: Map<String, OfflineBundle>
        get() = records

    fun root(filesDir: File): File = File(filesDir, "kama/offline")

    /** Reads the bundle folders under [root]; a folder without a readable bundle.json is skipped. */
    fun load(root: File) {
        root.listFiles()?.filter { it.isDirectory }?.forEach { dir ->
            val info = runCatching {
                Gson().fromJson(File(dir, BUNDLE_FILE).readText(), BundleInfo::class.java)
            }.getOrNull()
            val name = info?.name ?: return@forEach
            records[name] = OfflineBundle(name, info.version, info.md5, dir)
        }
    }

    fun getBundle(name: String): OfflineBundle? = records[name]

    /** Drops the record only; the bundle's files stay for the loader that read it. */
    fun deleteBundle(name: String) {
        records.remove(name)
    }
}
