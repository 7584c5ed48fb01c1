/*
 * Lays out local media as square cells in a three-column grid, with one tap area for choosing an
 * item and another for previewing it. The adapter hands both callbacks to each view holder it
 * creates. Bind sizes the cell, pushes the item state into the data binding, then wires the two
 * frames and dims locked items.
 */
package app.media

import listitem.ClickableItem
import localmedia.MediaItem
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelneren.moss.common.util.screenWidth
import com.pelneren.moss.common.util.setOnDebounceClickListener as setThrottleClickListener
import com.pelneren.moss.common.util.dp
import app.creator.binding.MediaItemBinding
import binder.BaseBinder
import binder.BaseViewHolder
import appcontext.AppContextHolder

class MediaGridAdapter(
    private val itemSelectCallback: (MediaItemState) -> Unit,
    private val previewCallback: (MediaItemState) -> Unit
) : BaseBinder<MediaGridAdapter.MediaItemState, MediaGridAdapter.MediaViewHolder>() {

    companion object {
        // Square cell size for a three-column grid
        val itemWidth = (AppContextHolder.get().app()
            .screenWidth() - dp(4f)) / 3
    }

    class MediaViewHolder(
        private val binding: MediaItemBinding,
        private val selectCallback: (MediaItemState) -> Unit,
        private val previewCallback: (MediaItemState) -> Unit
    ) : BaseViewHolder<MediaItemState>(binding.root) {

        override fun bind(item: MediaItemState) {
            super.bind(item)
            // This is skipped when the root has no layout params. Otherwise width and height get
            // the same value, so each cell is square.
            binding.root.layoutParams?.let {
                it.width = itemWidth
                it.height = itemWidth
            }
            binding.apply {
                this.item = item
                executePendingBindings()
                mediaFrame.setThrottleClickListener {
                    // The lock is checked when tapped, so locked items ignore selection but can
                    // still be previewed through the overlay frame.
                    if (!item.isLocked) selectCallback(item)
                }
                overlayFrame.setThrottleClickListener {
                    previewCallback(item)
                }
                // Locked items are dimmed
                mediaFrame.alpha = if (item.isLocked) 0.4f else 1f
            }
        }
    }

    /**
     * Each cell's state carries selection, an index and a lock flag, and its list id comes from
     * the media item.
     */
    class MediaItemState(
        val mediaItem: MediaItem,
        val isSelected: Boolean = false,
        val index: Int = 0,
        val isLocked: Boolean = false
    ): ClickableItem {
        override val id: Long
            get() = mediaItem.id
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MediaViewHolder {
        val binding = MediaItemBinding.inflate(inflater, parent, false)
        return MediaViewHolder(binding, itemSelectCallback, previewCallback)
    }
}
