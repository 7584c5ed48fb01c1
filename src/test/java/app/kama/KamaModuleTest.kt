/*
 * Resolves the bundle "main" first from the assets config, as version 1 of type ASSETS. A version
 * 2 bundle.json is then written in the offline store under the app's files directory before
 * KamaManager.initialize() runs, and after that getBundleView returns the offline copy. The second
 * call gives the very same view, held by AppLoaderCache, which is cleared after each test.
 */
package app.kama

import app.base.BundleType
import app.offline.OfflineBundleStore
import com.mm.uniapp.base.AppBundle
import java.io.File
import manager.KamaManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KamaModuleTest {
    @After
    fun forgetLoaders() = AppLoaderCache.clearCache()

    @Test
    fun aBundleResolvesFromTheAssetsConfigAndItsNewerOfflineCopyLoadsTwice() {
        assertEquals(AppBundle(BundleType.ASSETS, "main", 1, ""), KamaModule.getBundle("main"))

        val dir = File(OfflineBundleStore.root(RuntimeEnvironment.getApplication().filesDir), "main").apply { mkdirs() }
        File(dir, "bundle.json").writeText("""{"name":"main","version":2,"md5":"m2"}""")
        KamaManager.initialize()

        val first = KamaModule.getBundleView("main")
        val second = KamaModule.getBundleView("main")
        assertEquals(AppBundle(BundleType.OFFLINE, "main", 2, "m2"), first?.bundle)
        assertSame(first, second)
    }
}
