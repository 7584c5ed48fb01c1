/*
 * Tests the decisions the splash screen makes at start-up. A START_PRIVACY_DIALOG flag stored in
 * MMKV decides whether a privacy dialog comes first. Without the dialog, the splash starts
 * RouteActivity once even when resumed twice, then finishes, and the route page forwards to
 * HomeHostActivity. Accepting the dialog launches the route and clears the flag, while declining
 * it and then its reminder finishes without launching and keeps the flag set. An
 * ImageModelConfigApi that reports not ready is opened instead of routing.
 */
package com.pelneren.moss.app

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.platform.app.InstrumentationRegistry
import app.home.HomeHostActivity
import com.pelneren.moss.business.router.impl.route.RouteActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.ServiceLocator
import setting.ImageModelConfigApi
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainSplashActivityTest {
    /**
     * The default MMKV store, shared with the app. Each test writes the flag before building the
     * splash, so no value carries over from an earlier test.
     */
    private val flags = MMKV.defaultMMKV()

    /**
     * Advances the paused main looper by ms and runs every task due by then. The default of 0 runs
     * only tasks that are already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    /**
     * Dialog fragments are tagged "privacy_" plus the enum name, for example privacy_FIRST. The
     * result is null if the fragment is missing or holds no AlertDialog.
     */
    private fun MainSplashActivity.privacyDialog(type: AppDialogs.DialogType): AlertDialog? =
        (supportFragmentManager.findFragmentByTag("privacy_${type.name}") as? DialogFragment)?.dialog as? AlertDialog

    @Test
    fun splashHandsOnToHomeHostOnceWhenLaunchIsScheduledTwice() {
        flags.encode("START_PRIVACY_DIALOG", false)
        // Stops at start so the test can call resume itself.
        val splash = Robolectric.buildActivity(MainSplashActivity::class.java).create().start().get()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnResume(splash)
        // A second resume schedules the launch again. The check below expects only one recorded
        // start.
        instrumentation.callActivityOnResume(splash)
        idle()

        val route = shadowOf(splash).nextStartedActivity
        assertEquals(RouteActivity::class.java.name, route.component?.className)
        // nextStartedActivity removes each intent it returns, so null here means only one start
        // was recorded.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)

        // Builds the route page from the recorded intent to check the step after the splash.
        val router = Robolectric.buildActivity(RouteActivity::class.java, route).setup().get()
        assertEquals(HomeHostActivity::class.java.name, shadowOf(router).nextStartedActivity.component?.className)
    }

    @Test
    fun acceptingThePrivacyDialogLaunchesAndIsRemembered() {
        flags.encode("START_PRIVACY_DIALOG", true)
        val splash = Robolectric.buildActivity(MainSplashActivity::class.java).setup().get()
        // While the dialog is showing, nothing has been launched.
        assertNull(shadowOf(splash).nextStartedActivity)

        splash.privacyDialog(AppDialogs.DialogType.FIRST)!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals(RouteActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        // The default of true means a false result proves the flag was written as false, not just
        // missing.
        assertFalse(flags.decodeBool("START_PRIVACY_DIALOG", true))
    }

    @Test
    fun decliningThePrivacyDialogAndItsReminderFinishesTheSplash() {
        flags.encode("START_PRIVACY_DIALOG", true)
        val splash = Robolectric.buildActivity(MainSplashActivity::class.java).setup().get()

        splash.privacyDialog(AppDialogs.DialogType.FIRST)!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Advances 400 ms so the delayed work from the first refusal runs before the REMIND dialog
        // is looked up.
        idle(400)
        splash.privacyDialog(AppDialogs.DialogType.REMIND)!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()

        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
        // The default of false means a true result proves the flag is still stored as true.
        assertTrue(flags.decodeBool("START_PRIVACY_DIALOG", false))
    }

    @Test
    fun notReadyConfigOpensTheModelSettingsInsteadOfRouting() {
        flags.encode("START_PRIVACY_DIALOG", false)
        val opened = mutableListOf<Pair<Boolean, Boolean>>()
        // Registers a factory that returns a fake config. It always reports not ready and records
        // each open call's arguments.
        ServiceLocator.register(ImageModelConfigApi::class.java) {
            object : ImageModelConfigApi {
                override fun isReady() = false
                override fun open(activity: Activity, fromSettings: Boolean, enabled: Boolean) {
                    opened += fromSettings to enabled
                }
            }
        }
        val splash = Robolectric.buildActivity(MainSplashActivity::class.java).setup().get()

        // Exactly one open call is expected, with fromSettings false and enabled true.
        assertEquals(listOf(false to true), opened)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
    }
}
