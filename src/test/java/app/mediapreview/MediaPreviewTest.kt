/*
 * Opens MediaPreviewActivity over a photo and a sound from a bare FragmentActivity, pages to the
 * sound and checks that its play button starts and then stops PlaybackManager. Robolectric records
 * the launch instead of running it, so the recorded intent is used to build the preview activity
 * by hand.
 */
package app.mediapreview

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.pelneren.moss.business.creator.impl.R
import com.pelneren.moss.business.creator.impl.select_panel.preview.MediaPreviewActivity
import com.pelneren.moss.business.creator.impl.select_panel.preview.MediaPreviewProvider
import localmedia.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import player.PlaybackManager
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaPreviewTest {
    @Test
    fun thePreviewPagesToASoundAndItsButtonTogglesPlay() {
        val photo = MediaItem(id = 1, uri = Uri.parse("content://media/external/images/media/1"), mimeType = "image/png")
        val sound = MediaItem(id = 2, uri = Uri.parse("content://media/external/audio/media/2"), mimeType = "audio/mpeg", isAudio = true)
        // ShadowMediaPlayer only plays data sources it knows; this registers the sound's uri with
        // a duration of 3000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound.uri), ShadowMediaPlayer.MediaInfo(3000, 0))
        val opener = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        MediaPreviewActivity.open(opener, 0, object : MediaPreviewProvider {
            override fun getItems() = listOf(photo, sound)
            // The provider answers every load with no more items, so the pager holds just these
            // two.
            override fun load(direction: MediaPreviewProvider.Direction, callback: (List<MediaItem>) -> Unit) = callback(emptyList())
        }, false, null)
        val preview = Robolectric.buildActivity(MediaPreviewActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        val pager = preview.requireViewById<ViewPager2>(R.id.pager)

        // Jumps without smooth scrolling; idling the main looper lets the page bind and the index
        // text change to "2/2".
        pager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("2/2", preview.requireViewById<TextView>(R.id.index_text).text.toString())
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, whose holder at position
        // 1 is the sound page.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        page.requireViewById<View>(R.id.play_btn).performClick()
        assertTrue(PlaybackManager.isPlaying)
        // One second of looper time passes between the taps while playback runs, before the second
        // tap stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        page.requireViewById<View>(R.id.play_btn).performClick()
        assertFalse(PlaybackManager.isPlaying)
    }
}
