/*
 * Sends FcmMessagingService a Firebase messaging intent and follows what happens next. A
 * notification must be posted, and its tap intent is opened in RouteActivity. That must start
 * RouteActivity again with the message url extended by userId, and log a push_click analytics
 * event carrying the message id and extra params.
 */
package com.pelneren.moss.router.impl.oversea.push

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.pelneren.moss.business.router.impl.route.RouteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FcmMessagingServiceTest {
    @Test
    fun aPushMessageIsPostedAndItsTapRoutesToItsLink() {
        val app = RuntimeEnvironment.getApplication()
        // The extras form a data message. google.message_id supplies the id that the analytics
        // event later reports.
        val message = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            .putExtra("google.message_id", "m1")
            .putExtra("title", "Ready")
            .putExtra("url", "exampleapp://detail?id=7")
            .putExtra("userId", "u1")
            .putExtra("extra_params", "{\"k\":1}")
        // Creating the service and sending one start command delivers the intent the way the
        // system would.
        Robolectric.buildService(FcmMessagingService::class.java, message).create().startCommand(0, 1)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polls up to 50 times, 100 ms apart, for about five seconds at most. Once a notification
        // exists, the remaining rounds do not sleep.
        repeat(50) { if (notifications.allNotifications.isEmpty()) Thread.sleep(100) }
        // single() requires exactly one notification. savedIntent is the intent its content
        // PendingIntent would deliver.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        val route = Robolectric.buildActivity(RouteActivity::class.java, tap).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(route as Activity).nextStartedActivity
        assertEquals(RouteActivity::class.java.name, started.component?.className)
        // The userId extra is added as one more query parameter after the existing id=7.
        assertEquals("exampleapp://detail?id=7&userId=u1", started.getStringExtra(RouteActivity.EXTRA_URL))
        assertTrue(ShadowLog.getLogsForTag("AnalyticsEvent").any { it.msg == "push_click {push_msg_id=m1, extra_params={\"k\":1}}" })
    }
}
