/*
 * Looks up bundles and their views by app path, lists the known and current offline bundles, and
 * registers bundle names with an optional update listener.
 */
package app.kama

import com.mm.uniapp.base.AppBundle
import manager.UpdateListener
import service.ConfigService
import view.BundleView

/** The offline-bundle module's calls. */
interface KamaApi {
    val configService: ConfigService?

    fun getBundleView(appPath: String): BundleView?

    fun getBundleList(): List<AppBundle>

    fun registerBundleNames(bundleNames: LinkedHashSet<String>, updateListener: UpdateListener?)

    fun getCurrentOfflineBundleList(): List<AppBundle>

    fun getBundle(appPath: String): AppBundle?
}
