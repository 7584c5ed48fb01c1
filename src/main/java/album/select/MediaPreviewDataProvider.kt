package album.select

import com.pelneren.moss.business.creator.impl.select_panel.preview.MediaPreviewProvider
import localmedia.MediaItem

/**
 * The album grid's media for the preview; it pages only through the list it was opened with.
 */
class MediaPreviewDataProvider(private val items: List<MediaItem>) : MediaPreviewProvider {
    override fun getItems(): List<MediaItem> = items

    override fun load(direction: MediaPreviewProvider.Direction, callback: (List<MediaItem>) -> Unit) = callback(emptyList())
}
