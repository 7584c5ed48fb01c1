package app.selectmedia

import android.net.Uri
import app.media.MediaDeleteAdapter
import app.paging.ItemSelectionDelegate
import com.pelneren.moss.business.creator.api.bean.ImageMediaConfig
import com.pelneren.moss.business.creator.api.bean.SelectMediaPanelParam
import com.pelneren.moss.business.creator.api.bean.VideoMediaConfig
import localmedia.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectMediaRulesTest {
    private val param = SelectMediaPanelParam(
        imageConfig = ImageMediaConfig(maxCount = 2, maxFileSizeBytes = 1000, mimeTypes = listOf("image/*")),
        videoConfig = VideoMediaConfig(maxCount = 1, minDurationMs = 1000, maxDurationMs = 10_000, mimeTypes = listOf("video/mp4")),
    )

    private fun image(id: Long, size: Long = 10, mime: String = "image/png") =
        MediaItem(id = id, uri = Uri.parse("content://media/external/images/media/$id"), mimeType = mime, size = size)

    private fun video(id: Long, duration: Long) =
        MediaItem(id = id, uri = Uri.parse("content://media/external/video/media/$id"), mimeType = "video/mp4", duration = duration, isVideo = true)

    @Test
    fun anItemMustMatchItsTypesFormatSizeAndDuration() {
        assertTrue(param.isAcceptable(image(1)))
        // A webm video fails on format even though its 5000 ms duration is within range.
        assertEquals(SelectionError.UnsupportedFormat, param.checkItemError(MediaItem(id = 2, uri = Uri.parse("content://media/external/video/media/2"), mimeType = "video/webm", duration = 5000, isVideo = true)))
        // 2000 bytes is over the 1000-byte limit, which the error carries.
        assertEquals(SelectionError.FileSizeTooLarge(1000), param.checkItemError(image(3, size = 2000)))
        assertEquals(SelectionError.DurationTooShort(1000), param.checkItemError(video(4, 500)))
        assertEquals(SelectionError.DurationTooLong(10_000), param.checkItemError(video(5, 20_000)))
        assertNull(param.checkItemError(video(6, 5000)))
    }

    @Test
    fun picksAreCappedPerTypeAndInTotal() {
        assertTrue(param.canAddItem(listOf(image(1)), image(2)))
        // A third image goes past the image cap of 2, and on the next line a second video goes
        // past the video cap of 1, so both are refused.
        assertFalse(param.canAddItem(listOf(image(1), image(2)), image(3)))
        assertFalse(param.canAddItem(listOf(video(1, 5000)), video(2, 5000)))
        // Two images and one video fill both caps, so isSatisfied holds.
        assertTrue(param.isSatisfied(listOf(image(1), image(2), video(3, 5000))))
        // Mime types come from the image config first, then the video config.
        assertEquals(listOf("image/*", "video/mp4"), param.getMimeTypes())
    }

    @Test
    fun theSelectionKeepsPickOrderAndATapTogglesAPick() {
        val selection = ItemSelectionDelegate<MediaItem>(
            maxSelectable = param.totalMaxCount,
            canAdd = { current, item -> param.canAddItem(current, item) },
            isFull = { param.isSatisfied(it) },
            toBinder = { MediaDeleteAdapter.MediaDeleteItem(it) },
        )
        selection.toggleSelect(image(7))
        selection.toggleSelect(image(3))
        // Image 9 is refused by canAdd as a third image, so the picks stay 7 then 3 in tap order;
        // indexOfId gives 2 for the second pick, counting from one.
        selection.toggleSelect(image(9))
        assertEquals(listOf(7L, 3L), selection.items.value!!.map { it.id })
        assertEquals(2, selection.indexOfId(3))
        // Tapping 7 again removes it, and loadStates mirrors the remaining picks.
        selection.toggleSelect(image(7))
        assertEquals(listOf(3L), selection.items.value!!.map { it.id })
        assertEquals(listOf(3L), selection.loadStates.items.map { it.id })
    }
}
