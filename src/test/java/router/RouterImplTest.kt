/*
 * Checks that RouteApi.route turns a push-style Intent into a start of RouteActivity. The Intent
 * carries deepLink, userID and messageId extras. The started Intent should carry the link,
 * extended with the user, as its URL and the message id as its own extra.
 */
package router

import android.app.Activity
import android.content.Intent
import com.pelneren.moss.business.router.impl.route.RouteActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import route.RouteApi
import service.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class RouterImplTest {
    @Test
    fun aLaunchFromAPushRoutesItsDeepLinkWithTheUserAndMessage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val push = Intent()
            .putExtra("deepLink", "exampleapp://detail?id=7")
            .putExtra("userID", "u1")
            .putExtra("messageId", "m9")

        ServiceLocator.get(RouteApi::class.java).route(activity, push)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RouteActivity::class.java.name, started.component?.className)
        assertEquals("exampleapp://detail?id=7&userId=u1", started.getStringExtra(RouteActivity.EXTRA_URL))
        assertEquals("m9", started.getStringExtra(RouteActivity.EXTRA_MESSAGE_ID))
    }
}
