/*
 * Drives ModuleManager with a module whose initialize() follows a script of outcomes, and checks
 * how many tries synchronous and asynchronous lookups make. The manager's private registry is
 * reached by reflection. It is emptied before the test and refilled with the app's own modules
 * after, so the test's module owns the KAMA key.
 */
package app.base

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ModuleManagerTest {

    /** Each initialize() takes the next scripted outcome: null throws. */
    private class ScriptedModule(vararg outcomes: Boolean?) : ServiceModule<Unit> {
        val script = ArrayDeque(outcomes.toList())
        var calls = 0
        override var isInitialized = false
        override val application: Application get() = RuntimeEnvironment.getApplication()
        override val moduleType = ModuleType.KAMA
        override fun isEnabled() = true
        override fun configure(configure: Unit.() -> Unit) = this
        /**
         * Counts every try, including those that throw, and records success in isInitialized for
         * the manager to see.
         */
        override fun initialize(): Boolean {
            calls++
            val ok = script.removeFirst() ?: throw IllegalStateException("boom")
            isInitialized = ok
            return ok
        }
    }

    /** The app's start registers its own modules; this test's module takes their key meanwhile. */
    @Suppress("UNCHECKED_CAST")
    private val registry = ModuleManager::class.java.getDeclaredField("moduleRegister")
        .apply { isAccessible = true }.get(ModuleManager) as MutableMap<ModuleType, ServiceModule<*>>
    /**
     * A copy taken before clearing, for restoreRegistry to put back.
     */
    private val appModules = registry.toMap()

    @Before
    fun emptyRegistry() = registry.clear()

    @After
    fun restoreRegistry() {
        registry.clear()
        registry.putAll(appModules)
    }

    @Test
    fun syncInitGivesUpAfterThreeTriesAndAsyncInitRetriesUntilSuccess() {
        // Throw, fail, throw, fail, succeed: five tries in all until success.
        val module = ScriptedModule(null, false, null, false, true)
        ServiceConfigurator.addModule(module)
        // A second module under the same key is ignored.
        ServiceConfigurator.addModule(ScriptedModule(true))

        // With autoInit off, an uninitialized module is not handed out and no try is made.
        assertNull(ModuleManager.getModule(ModuleType.KAMA, autoInit = false))
        assertEquals(0, module.calls)

        // A synchronous lookup tries three times (throw, false, throw) and gives up with null.
        assertNull(ModuleManager.getModule(ModuleType.KAMA))
        assertEquals(3, module.calls)

        val done = CountDownLatch(1)
        var result: ServiceModule<*>? = null
        var thread: Thread? = null
        // The async lookup goes on from the fourth outcome: false, then true, so it makes two more
        // tries.
        ModuleManager.getModuleAsync(ModuleType.KAMA) {
            result = it
            thread = Thread.currentThread()
            done.countDown()
        }
        done.await(5, TimeUnit.SECONDS)
        assertSame(module, result)
        assertEquals(5, module.calls)
        // The callback ran on a thread other than the test's.
        assertTrue(thread !== Thread.currentThread())

        // Once initialized, lookups hand it back without initializing again.
        assertSame(module, ModuleManager.getModule(ModuleType.KAMA))
        // Only the first module added under KAMA is registered.
        assertEquals(setOf(module), ModuleManager.getAllModules())
        assertEquals(5, module.calls)
    }
}
