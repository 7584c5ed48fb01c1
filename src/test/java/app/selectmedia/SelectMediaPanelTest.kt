/*
 * Drives SelectMediaPanelFragment in a bare FragmentActivity over three inserted photos, with
 * NetworkManager pointed at a local BackendServer that receives the uploads. open shows the panel,
 * waits for its view and for the grid to hold all three photos, and returns both. The panel's
 * callback stores the picked UploadInfo list in images, and images turning non-null marks the
 * hand-off.
 */
package app.selectmedia

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.selectmedia.PickerFixtures.tap
import app.selectmedia.PickerFixtures.waitFor
import com.pelneren.moss.business.creator.api.bean.ImageMediaConfig
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.impl.R
import network.NetworkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import upload.UploadInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SelectMediaPanelTest {
    private val backend = BackendServer()
    private var images: List<UploadInfo>? = null

    @Before
    fun start() {
        NetworkManager.baseUrl = backend.start()
        PickerFixtures.insertImages(3)
    }

    @After
    fun stop() = backend.shutdown()

    private fun open(param: SelectMediaPanelParam): Pair<SelectMediaPanelFragment, RecyclerView> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SelectMediaPanelFragment.show(activity.supportFragmentManager, param) { picked, _, _ -> images = picked }
        waitFor("the panel") { activity.supportFragmentManager.findFragmentByTag(SelectMediaPanelFragment.TAG)?.view != null }
        val panel = activity.supportFragmentManager.findFragmentByTag(SelectMediaPanelFragment.TAG) as SelectMediaPanelFragment
        // The photo grid is the first child of the panel's fragment container.
        val grid = panel.requireView().requireViewById<android.view.ViewGroup>(R.id.fragment_container).getChildAt(0) as RecyclerView
        waitFor("three photos") { grid.adapter?.itemCount == 3 }
        return panel to grid
    }

    @Test
    fun aPickPastTheCapIsRefusedAndTheUploadedPicksGoBackOnNext() {
        val (panel, grid) = open(SelectMediaPanelParam(imageConfig = ImageMediaConfig(maxCount = 2)))

        tap(grid, 0, R.id.media_frame)
        tap(grid, 1, R.id.media_frame)
        // The grid lists newest first, so rows 0 and 1 are photo3 and photo2. The third tap goes
        // past the image cap of 2, so the panel shows the limit and keeps two picks.
        tap(grid, 2, R.id.media_frame)
        assertEquals("You can pick up to 2 items", panel.requireView().requireViewById<TextView>(R.id.error_text).text.toString())
        assertEquals(2, panel.viewModel.items.value!!.size)

        panel.requireView().requireViewById<android.view.View>(R.id.action_button).performClick()
        waitFor("Next") { images != null }
        assertEquals(2, images!!.size)
        // The uploads come back in pick order, each named by the tail of its path.
        assertEquals(listOf("photo3.png", "photo2.png"), images!!.map { it.path!!.substringAfterLast('/') })
    }

    @Test
    fun aPickTakenBackCancelsItsUploadWithoutAnError() {
        val (panel, grid) = open(SelectMediaPanelParam(imageConfig = ImageMediaConfig(maxCount = 2)))

        tap(grid, 0, R.id.media_frame)
        tap(grid, 0, R.id.media_frame)
        // There is no condition to wait on here, so this runs a fixed 20 rounds of 50 ms looper
        // time and a 10 ms sleep to let the cancelled upload settle.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(10) }

        assertEquals(0, panel.viewModel.items.value!!.size)
        // Taking a pick back leaves no picks and no error text.
        assertEquals("", panel.requireView().requireViewById<TextView>(R.id.error_text).text.toString())
    }

    @Test
    fun aSingleItemPanelHandsItsPickOnAtOnce() {
        // The bridge's default: one item in all, so Next stays disabled.
        val (panel, grid) = open(SelectMediaPanelParam(imageConfig = ImageMediaConfig(maxCount = 2), maxTotalCount = 1))
        assertFalse(panel.requireView().requireViewById<android.view.View>(R.id.action_button).isEnabled)

        // With one item allowed in total, the tap alone hands row 1, photo2, to the callback.
        tap(grid, 1, R.id.media_frame)
        waitFor("the pick") { images != null }
        assertEquals(listOf("photo2.png"), images!!.map { it.path!!.substringAfterLast('/') })
    }
}
