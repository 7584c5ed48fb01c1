package app.paging

import listitem.ClickableItem
import localmedia.MediaItem

/**
 * What a picker panel answers to the grid it hosts: the selection state of each row and what a
 * tap does. Local-media panels answer the first group, the asset panel the second; each member
 * left alone keeps a plain answer (nothing selected, nothing disabled, taps ignored).
 */
interface SelectPanelContract {
    fun isItemDisabled(item: MediaItem): Boolean = false

    fun onItemClicked(item: ClickableItem) {}

    fun onItemRemoved(item: ClickableItem) {}

    /** 1-based position in the selection, 0 when not selected. */
    fun indexOfId(mediaId: Long): Int = 0

    fun isFullWithout(mediaId: Long): Boolean = false

    fun isItemSelected(mediaId: Long): Boolean = false

    fun onItemClick(item: ClickableItem) {}

    fun onItemSelected(item: ClickableItem) {}

    fun isSelected(id: Long): Boolean = false

    fun selectedIndex(id: Long): Int = 0

    fun isSelectable(id: Long): Boolean = true
}
