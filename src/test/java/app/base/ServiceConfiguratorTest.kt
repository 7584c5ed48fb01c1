/*
 * Checks ServiceConfigurator's validation. In a release setup only the application is required and
 * every other dependency falls back to a default, while a debug flag makes each one required. Both
 * tests share one global config, which is reset before and after each test.
 */
package app.base

import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceConfiguratorTest {

    @Before
    @After
    fun reset() {
        ServiceConfigurator.getConfig().apply {
            application = null; logger = null; eventSender = null; ioDispatcher = null
            kvStorageFactory = null; debugFlag = DebugFlag()
        }
    }

    @Test
    fun releaseFallsBackToDefaultsButStillNeedsTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        ServiceConfigurator.configure { application = app }

        assertSame(app, application())
        assertTrue(logger() is DefaultLogger)
        assertTrue(eventSender() is NoopEventSender)
        assertTrue(ioDispatcher() is DefaultIoDispatcher)
        assertTrue(kvStorage("repo") is NoopKVStorage)
        assertEquals(false, environment().isDebugEnabled())

        // Configuring again with the application removed fails with this message.
        val error = runCatching { ServiceConfigurator.configure { application = null } }.exceptionOrNull()
        assertEquals("Application is required", error?.message)
    }

    @Test
    fun debugRequiresEveryDependency() {
        val app = RuntimeEnvironment.getApplication()
        try {
            // The logger is the first missing dependency reported.
            ServiceConfigurator.configure { application = app; debugFlag = DebugFlag(isDebugBuild = true) }
            fail("missing logger accepted in debug")
        } catch (e: IllegalArgumentException) {
            assertEquals("Logger is required", e.message)
        }

        val logger = DefaultLogger()
        val factory = NoopKVStorageFactory()
        // Sets only what was missing. This passes because the application and debug flag set in
        // the failed call stay in the shared config.
        ServiceConfigurator.configure {
            this.logger = logger; eventSender = NoopEventSender(); ioDispatcher = DefaultIoDispatcher()
            kvStorageFactory = factory
        }
        assertSame(logger, logger())
        assertTrue(environment().isDebugEnabled())
    }
}
