package localmedia

import android.net.Uri
import listitem.ClickableItem
import java.util.Locale

/**
 * One image, video or audio file from the device's media store (or an uploaded copy of it:
 * coverPath and uploadPath are set once it is uploaded).
 */
data class MediaItem(
    override val id: Long,
    val uri: Uri,
    val displayName: String = "",
    private val mimeType: String = "",
    val duration: Long = 0L,
    val size: Long = 0L,
    val width: Int = 0,
    val height: Int = 0,
    val dateModified: Long = 0L,
    private val isVideo: Boolean = false,
    private val isAudio: Boolean = false,
    val coverPath: String? = null,
    val uploadPath: String? = null,
) : ClickableItem {

    fun isVideo(): Boolean = isVideo

    fun isAudio(): Boolean = isAudio

    fun isImage(): Boolean = !isVideo && !isAudio

    fun mimeType(): String = mimeType

    fun sizeBytes(): Long = size

    fun durationMs(): Long = duration

    /** A file the media store keeps (a content Uri). */
    fun isPersistent(): Boolean = uri.scheme == "content"

    /** A file of the app's own (a file Uri), e.g. one just captured. */
    fun isTemporary(): Boolean = uri.scheme == "file"

    /** Videos and audio show their length. */
    fun showsLabel(): Boolean = isVideo || isAudio

    /** The length as m:ss, e.g. 75 000 ms gives "1:15"; empty when no label is shown. */
    val label: String
        get() {
            if (!showsLabel()) return ""
            val seconds = duration / 1000
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
}
