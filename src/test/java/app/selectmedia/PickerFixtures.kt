/*
 * Seeds Robolectric's media store with test images and gives the picker tests a polling wait and a
 * row tap. waitFor alternates fake main-looper time with short real sleeps, so both posted UI work
 * and background threads move forward; tap uses it to wait for a row before clicking it.
 */
package app.selectmedia

import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The media store stand-in with files a run puts there, and waiting for the app's work. */
object PickerFixtures {
    fun insertImages(count: Int): List<Uri> {
        // Registers MediaStoreProvider under the "media" authority so the resolver calls below
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        return (1..count).map { n ->
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "photo$n.png")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                put(MediaStore.MediaColumns.SIZE, 4)
                // Dates rise with n, from 1001 for photo1 to 1000 + count for the last photo, and
                // all rows share bucket 7, "Camera".
                put(MediaStore.MediaColumns.DATE_MODIFIED, 1000L + n)
                put(MediaStore.MediaColumns.BUCKET_ID, 7)
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
            })!!
            // Writes four bytes, matching the SIZE of 4 put in the row.
            resolver.openOutputStream(uri)!!.use { it.write(byteArrayOf(1, 2, 3, n.toByte())) }
            uri
        }
    }

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Gives up after 10 seconds with an IllegalStateException naming what was awaited.
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Taps the view [id] of the list's row [position]. */
    fun tap(list: RecyclerView, position: Int, id: Int) {
        // The row may not be laid out yet, so this waits for its holder; idling after the click
        // runs the work the click posted.
        waitFor("row $position") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
