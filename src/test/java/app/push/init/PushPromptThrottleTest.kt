/*
 * RouteNavigator's setEnabled decides whether the push-permission prompt may show while
 * notifications are off. It reads the last dismissal time, kept under "last_dismiss_time" in the
 * "AppPushManager" MMKV store.
 */
package app.push.init

import android.app.NotificationManager
import android.os.SystemClock
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import routing.RouteNavigator
import service.ServiceLocator

/** The push-permission prompt, through the router: at most once a day while notifications are off. */
@RunWith(RobolectricTestRunner::class)
class PushPromptThrottleTest {
    private val router = ServiceLocator.get(RouteNavigator::class.java)

    @Before
    fun notificationsOffAndTheDeviceClockAtNow() {
        // Sets the shadow SystemClock to the real current time, so it agrees with the dismissal
        // time the test writes from System.currentTimeMillis.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        shadowOf(manager).setNotificationsEnabled(false)
    }

    @Test
    fun aDismissTodayHoldsThePromptUntilTomorrowUnlessForced() {
        // 25 hours back is more than a full day, so the unforced call may show the prompt.
        val dayAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        MMKV.mmkvWithID("AppPushManager").encode("last_dismiss_time", dayAgo)
        assertTrue(router.setEnabled(false))

        router.reset()

        // After reset an unforced call is held back, while passing true still returns true.
        assertFalse(router.setEnabled(false))
        assertTrue(router.setEnabled(true))
    }
}
