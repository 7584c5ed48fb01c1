/*
 * Checks ViewPagerAutoScroller on a three-page ViewPager2 driven by Robolectric's paused main
 * looper. Pages advance once per interval, wrap from the last page to the first, and stop while
 * paused. Time is advanced with idleMainLooper, so the ticks fall at exact points.
 */
package feed

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ko.ViewPagerAutoScroller
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ViewPagerAutoScrollerTest {
    @Test
    fun theCarouselWrapsFromItsLastPageAndStandsStillWhilePaused() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pager = ViewPager2(activity).apply {
            // Three blank pages, each matching the parent, which ViewPager2 requires of its pages.
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 3
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
        }
        activity.setContentView(pager)
        // Uses a 1000 ms interval. attach starts scrolling under the activity's lifecycle.
        val scroller = ViewPagerAutoScroller.create(pager, activity.lifecycle, intervalMs = 1000).attach()

        // By 2100 ms two ticks have run, moving from 0 to 1 to 2.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        assertEquals(2, pager.currentItem)
        // By 3600 ms the third tick has wrapped from page 2, the last, back to 0.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals(0, pager.currentItem)

        // After pausing, 3000 ms pass without a page change.
        scroller.pauseScroll()
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS)
        assertEquals(0, pager.currentItem)
    }
}
