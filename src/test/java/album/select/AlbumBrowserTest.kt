/*
 * Checks the album browser against three inserted images: two are added one at a time from the
 * preview screen, and the panel's callback must then fire once with both.
 */
package album.select

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.selectmedia.PickerFixtures
import app.selectmedia.PickerFixtures.tap
import app.selectmedia.PickerFixtures.waitFor
import com.pelneren.moss.business.creator.api.bean.ImageMediaConfig
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.business.creator.impl.select_panel.preview.MediaPreviewActivity
import localmedia.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlbumBrowserTest {
    @Test
    fun twoPhotosAddedFromThePreviewComeBackOnceWhenThePanelCloses() {
        // Three images in the media store, so the grid has exactly three cells.
        val inserted = PickerFixtures.insertImages(3)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: List<MediaItem>? = null
        var calls = 0
        // The callback records the persistent list it is handed and counts how often it runs.
        AlbumBrowserFragment.show(activity.supportFragmentManager, SelectMediaPanelParam(imageConfig = ImageMediaConfig(maxCount = 9))) { persistent, _ ->
            picked = persistent
            calls++
        }
        waitFor("the browser") { activity.supportFragmentManager.findFragmentByTag(AlbumBrowserFragment.TAG)?.view != null }
        val browser = activity.supportFragmentManager.findFragmentByTag(AlbumBrowserFragment.TAG) as AlbumBrowserFragment
        // The grid is the first child of the media list container.
        val grid = browser.requireView().requireViewById<android.view.ViewGroup>(R.id.album_media_list_container).getChildAt(0) as RecyclerView
        waitFor("three photos") { grid.adapter?.itemCount == 3 }

        // Taps grid position 2 and then position 0. Each tap starts the preview, which is built
        // from the started intent, and then its add button is pressed.
        for (position in listOf(2, 0)) {
            tap(grid, position, R.id.media_frame)
            val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            preview.requireViewById<View>(R.id.add_button).performClick()
            // Runs what the add posted to the main thread before the next tap.
            shadowOf(Looper.getMainLooper()).idle()
        }
        browser.commitAndDismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // Both come back as inserted[0] then inserted[2], although position 2 was tapped first.
        assertEquals(listOf(inserted[0], inserted[2]), picked!!.map { it.uri })
        // Committing fires the callback once, not once per added image.
        assertEquals(1, calls)
    }
}
