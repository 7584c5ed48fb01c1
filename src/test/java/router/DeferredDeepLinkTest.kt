/*
 * Tests the deferred deep links of the RouteNavigator held by ServiceLocator. A link passed to
 * registerRelink is expected to start RouteActivity from an activity, with its URL in EXTRA_URL.
 * The two tests check which activity routes it, and that a link registered twice starts only one
 * route.
 */
package router

import android.app.Activity
import com.pelneren.moss.business.router.impl.route.RouteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routing.DeepLinkData
import routing.RouteNavigator
import service.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class DeferredDeepLinkTest {
    private val router = ServiceLocator.get(RouteNavigator::class.java)

    @Test
    fun aDeepLinkWithNoActivityUpRoutesOnTheFirstCreatedOneOnly() {
        // Registered while no activity has been created, so routing has to wait for one.
        assertTrue(router.registerRelink(DeepLinkData("exampleapp://detail?id=7", "mm-active")))

        val first = Robolectric.buildActivity(Activity::class.java).setup().get()
        val second = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals("exampleapp://detail?id=7", shadowOf(first).nextStartedActivity.getStringExtra(RouteActivity.EXTRA_URL))
        // The link was used up by the first activity, so creating a second one starts nothing.
        assertNull(shadowOf(second).nextStartedActivity)
    }

    @Test
    fun theSameLinkIsRoutedOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val link = DeepLinkData("exampleapp://detail?id=8", "mm-active")

        // Here an activity already exists, so registering is expected to route right away.
        assertTrue(router.registerRelink(link))
        assertTrue(router.registerRelink(link))

        assertEquals(RouteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The second registration of an equal link returned true but started nothing more.
        assertNull(shadowOf(activity).nextStartedActivity)
        // Routing does not drop the link: it can still be looked up by its URL.
        assertEquals(link, router.findRelink(link.url))
    }
}
