/*
 * Checks StayDurationContext's visible-time total. Three seconds visible are counted when the page
 * is hidden. Showing it again and moving resumeTime back two seconds should give five. Each range
 * allows 500 ms for the test's own run time.
 */
package permission

import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StayDurationContextTest {
    @Test
    fun onlyTheTimeThePageIsVisibleCounts() = with(StayDurationContext()) {
        val page = Fragment()
        resumeTime = System.currentTimeMillis() - 3_000
        page.onVisibilityChanged(false)
        assertTrue(totalStayDuration in 3_000..3_500)

        page.onVisibilityChanged(true)
        // Once the page is visible again, pushing resumeTime two seconds earlier stands for two
        // more seconds on screen.
        resumeTime -= 2_000
        assertTrue(totalStayDuration in 5_000..5_500)
    }
}
