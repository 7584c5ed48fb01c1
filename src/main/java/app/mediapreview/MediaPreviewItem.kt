/*
 * Pairs a media item with a position and reuses its id.
 */
package app.mediapreview

import listitem.ClickableItem
import localmedia.MediaItem

data class MediaPreviewItem(
    val mediaItem: MediaItem,
    val position: Int
) : ClickableItem {

    override val id: Long
        get() = mediaItem.id
}
