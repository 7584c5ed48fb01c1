/*
 * Drives the asset picker dialog end to end against the BackendServer that FeedTestSupport starts.
 * A folder is created through AssetRepository, the dialog is shown for it, two creations are
 * tapped, confirm is pressed, and the folder's contents are read back from the server. Every step
 * waits with idleUntil, because requests run on their own threads.
 */
package feed

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeHostActivity
import com.pelneren.moss.business.feed.impl.R
import feed.asset.AssetFeedDialog
import feed.asset.AssetFeedFragment
import feed.asset.AssetRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetFeedDialogTest {
    private val support = FeedTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun creationsPickedInTheDialogAreAddedToANewFolder() {
        val folderId = runBlocking { AssetRepository.createFolder("Trips") }.data!!.folderId
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        var added = false
        // The last argument is the completion callback. The flag it sets is what the final wait
        // watches.
        AssetFeedDialog.show(activity.supportFragmentManager, folderId, null) { added = true }
        // The picker lives in the dialog's child fragment manager and exists only after the dialog
        // is committed. The lookup therefore stays null-safe until its feeds arrive.
        support.idleUntil { picker(activity)?.getRepository()?.feeds?.isNotEmpty() == true }

        val list = picker(activity)!!.requireView() as RecyclerView
        // A RecyclerView creates child views only after measure and layout, so a 1080x1920 pass is
        // forced before getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).performClick()
        list.getChildAt(1).performClick()
        // The selection is read from the repository rather than assumed, so the check compares
        // against what the taps actually picked.
        val picked = picker(activity)!!.getRepository().getSelectedIds()
        val dialog = activity.supportFragmentManager.findFragmentByTag("AssetFeedDialog") as AssetFeedDialog
        // Confirm is clicked only once it has become enabled after the selection.
        support.idleUntil { dialog.requireView().requireViewById<Button>(R.id.video_bottom_action_confirm).isEnabled }
        dialog.requireView().requireViewById<Button>(R.id.video_bottom_action_confirm).performClick()
        support.idleUntil { added }

        val inFolder = runBlocking { AssetRepository.getFolderCreationFeeds(folderId = folderId) }.data!!.feeds!!
        assertEquals(picked.toSet(), inFolder.map { it.baseInfo.id }.toSet())
        // Without this check, an empty selection would still make both sets match.
        assertTrue(picked.size == 2)
    }

    /**
     * Returns null while the dialog or its picker is not attached yet, which the idleUntil polls
     * rely on.
     */
    private fun picker(activity: HomeHostActivity): AssetFeedFragment? =
        (activity.supportFragmentManager.findFragmentByTag("AssetFeedDialog") as? AssetFeedDialog)
            ?.childFragmentManager?.fragments?.filterIsInstance<AssetFeedFragment>()?.firstOrNull()
}
