package app.mediapreview

import listitem.ClickableItem

/**
 * A video page of the preview: what is played (its URL or content Uri) and its size, which sizes
 * the video before the player reports it.
 */
data class VideoItem(override val id: Long, val item: Media) : ClickableItem {
    data class Media(val width: Int, val height: Int, val url: String)
}
