/*
 * Checks the assets tab of the home screen against the BackendServer. Switching to the tab lists
 * the creations, switching its inner tab bar to folders lists the existing folder, and creating a
 * folder through the alert dialog adds it to the list. The child, folderNames and editText helpers
 * dig through the page's child fragments and views. They return null while something is missing,
 * so idleUntil keeps polling.
 */
package feed

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapter.FolderAdapter
import app.home.HomeHostActivity
import app.home.HomeTab
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.feed.impl.R
import feed.asset.AssetFeedFragment
import feed.asset.VideoItem
import folder.FolderFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AssetsTabTest {
    private val support = FeedTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun theAssetsTabListsTheCreationsAndFoldersAndAFolderCreatedThereIsListed() {
        val activity = Robolectric.buildActivity(HomeHostActivity::class.java).setup().get()
        // Tab buttons are found by a tag that also serves as the fragment tag looked up on the
        // next line.
        activity.requireViewById<LinearLayout>(com.pelneren.moss.R.id.home_tab_bar).findViewWithTag<Button>(HomeTab.TAB_ASSETS).performClick()
        val page = activity.supportFragmentManager.findFragmentByTag(HomeTab.TAB_ASSETS) as VideoItem
        support.idleUntil { child<AssetFeedFragment>(page)?.getRepository()?.feeds?.isNotEmpty() == true }
        // The assets list must hold exactly nine creations, the same count the home feed tests
        // wait for.
        assertEquals(9, child<AssetFeedFragment>(page)!!.getRepository().feeds.size)

        // Child 1 of the asset tab bar switches the page to the folder list.
        page.requireView().requireViewById<LinearLayout>(R.id.asset_tab_bar).getChildAt(1).performClick()
        // Before anything is created, "Favorites" is the only folder.
        support.idleUntil { folderNames(page) == listOf("Favorites") }
        child<FolderFragment>(page)!!.requireView().requireViewById<Button>(R.id.folder_create).performClick()
        // The create button opens an AlertDialog. Its text field is reached by searching the decor
        // view with editText rather than by id.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText("Trips")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The new folder must follow "Favorites", in creation order.
        support.idleUntil { folderNames(page) == listOf("Favorites", "Trips") }
    }

    /**
     * Searches depth-first. It returns the view itself if it is an EditText, otherwise the first
     * match among its children in index order, and null for any other leaf.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    /**
     * Picks the first child fragment of type T, or null while none is attached.
     */
    private inline fun <reified T> child(page: VideoItem): T? = page.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Maps each adapter item's title LiveData to its value, and returns null until the folder list
     * and its adapter exist. Every item is cast to FolderItemModel, so any other item type throws.
     */
    private fun folderNames(page: VideoItem): List<String?>? =
        child<FolderFragment>(page)?.view?.findViewById<RecyclerView>(R.id.folder_list)?.adapter
            ?.let { (it as MultiTypeAdapter).items.map { item -> (item as FolderAdapter.FolderItemModel).title.value } }
}
