package com.pelneren.moss.business.creator.impl.select_panel.preview

import localmedia.MediaItem

/**
 * The media a preview pages through: those it opens with, and more before or after on request.
 */
interface MediaPreviewProvider {
    enum class Direction { PREVIOUS, NEXT }

    fun getItems(): List<MediaItem>

    fun load(direction: Direction, callback: (List<MediaItem>) -> Unit)
}
