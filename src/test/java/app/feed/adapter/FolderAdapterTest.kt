/*
 * FolderItemModel takes its id from a folder id that parses as a number, and otherwise from its
 * own hashCode, also when there is no DirInfo at all; countText joins the count, read as 0 when
 * null, with the unit "items".
 */
package app.feed.adapter

import com.pelneren.moss.common.bean.video.FolderItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FolderAdapterTest {
    /**
     * Wraps one DirInfo with the given id and count and a fixed name.
     */
    private fun model(id: String?, count: Int?) = FolderAdapter.FolderItemModel(FolderItem(FolderItem.DirInfo(id, "Trips", count, null)))

    @Test
    fun aNumericFolderIdIsTheItemIdAndAnyOtherFallsBackToTheItemsOwnHash() {
        assertEquals(42L, model("42", 1).id)
        val named = model("trips", 1)
        assertEquals(named.hashCode().toLong(), named.id)
        val none = FolderAdapter.FolderItemModel(FolderItem(null))
        assertEquals(none.hashCode().toLong(), none.id)
    }

    @Test
    fun theCountTextIsTheCountAndTheUnitWithAMissingCountReadAsZero() {
        assertEquals("3 items", model("1", 3).countText)
        assertEquals("0 items", model("1", null).countText)
    }
}
