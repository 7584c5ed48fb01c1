/*
 * Runs SelectAssetPanelFragment end to end against a local BackendServer. It shows the panel in a
 * FragmentActivity and opens the creation tab, then waits for the grid to load from the server. It
 * taps the first entry and confirms. The callback stores the picked assets and the confirmed flag
 * in result; the test then checks that exactly one creation came back. The finally block stops the
 * server even when a wait or assertion fails.
 */
package select.asset

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.selectmedia.PickerFixtures.tap
import app.selectmedia.PickerFixtures.waitFor
import com.pelneren.moss.business.creator.api.bean.ImageMediaConfig
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.api.bean.VideoMediaConfig
import com.pelneren.moss.business.creator.impl.R
import network.NetworkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class SelectAssetPanelTest {
    @Test
    fun aCreationPickedFromTheServerComesBackOnConfirm() {
        val backend = BackendServer()
        NetworkManager.baseUrl = backend.start()
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            // Stays null until the panel calls back, which is what the last wait checks.
            var result: Pair<List<AssetItem>, Boolean>? = null
            // Both limits allow up to three items, so the single tap below stays within them.
            val param = SelectMediaPanelParam(imageConfig = ImageMediaConfig(maxCount = 3), videoConfig = VideoMediaConfig(maxCount = 3))
            SelectAssetPanelFragment.show(activity.supportFragmentManager, param) { assets, _, confirmed -> result = assets to confirmed }
            // show only adds the fragment; its view exists some time later, so the test waits
            // before reading views.
            waitFor("the picker") { activity.supportFragmentManager.findFragmentByTag(SelectAssetPanelFragment.FRAGMENT_TAG)?.view != null }
            val panel = activity.supportFragmentManager.findFragmentByTag(SelectAssetPanelFragment.FRAGMENT_TAG) as SelectAssetPanelFragment
            panel.requireView().requireViewById<View>(R.id.tab_creation).performClick()
            // The grid is read only after the creation tab is clicked, as the first child of the
            // list container.
            val grid = panel.requireView().requireViewById<ViewGroup>(R.id.asset_list_container).getChildAt(0) as RecyclerView
            // An empty grid means the server's creations have not arrived yet.
            waitFor("the creations") { (grid.adapter?.itemCount ?: 0) > 0 }

            tap(grid, 0, R.id.container)
            panel.requireView().requireViewById<View>(R.id.confirm_button).performClick()
            waitFor("the result") { result != null }

            assertTrue(result!!.second)
            assertEquals(1, result!!.first.size)
            // A non-null feed marks the item as a server creation rather than a local file.
            assertTrue(result!!.first[0].feed != null)
        } finally {
            backend.shutdown()
        }
    }
}
