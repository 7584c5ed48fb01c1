package app.selectmedia

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.selectmedia.PickerFixtures.tap
import app.selectmedia.PickerFixtures.waitFor
import com.pelneren.moss.business.creator.api.bean.ImageMediaConfig
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.impl.R
import network.NetworkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import upload.UploadInfo

@RunWith(RobolectricTestRunner::class)
class SelectMediaPanelTest {
    @Test
    fun aPickPastTheCapIsRefusedAndTheUploadedPicksGoBackOnNext() {
        val backend = BackendServer()
        NetworkManager.baseUrl = backend.start()
        try {
            PickerFixtures.insertImages(3)
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            var images: List<UploadInfo>? = null
            SelectMediaPanelFragment.show(activity.supportFragmentManager, SelectMediaPanelParam(imageConfig = ImageMediaConfig(maxCount = 2))) { picked, _, _ ->
                images = picked
            }
            waitFor("the panel") { activity.supportFragmentManager.findFragmentByTag(SelectMediaPanelFragment.TAG)?.view != null }
            val panel = activity.supportFragmentManager.findFragmentByTag(SelectMediaPanelFragment.TAG) as SelectMediaPanelFragment
            val grid = panel.requireView().requireViewById<android.view.ViewGroup>(R.id.fragment_container).getChildAt(0) as RecyclerView
            waitFor("three photos") { grid.adapter?.itemCount == 3 }

            tap(grid, 0, R.id.media_frame)
            tap(grid, 1, R.id.media_frame)
            tap(grid, 2, R.id.media_frame)
            assertEquals("You can pick up to 2 items", panel.requireView().requireViewById<TextView>(R.id.error_text).text.toString())
            assertEquals(2, panel.viewModel.items.value!!.size)

            panel.requireView().requireViewById<android.view.View>(R.id.action_button).performClick()
            waitFor("Next") { images != null }
            assertEquals(2, images!!.size)
            assertEquals(listOf("photo3.png", "photo2.png"), images!!.map { it.path!!.substringAfterLast('/') })
        } finally {
            backend.shutdown()
        }
    }
}
