/*
 * Shows local media entries in a list where tapping an entry's second image passes that entry to
 * the delete callback given to the adapter. The adapter passes its callback into each view holder
 * it creates, and each bind pushes the entry into the data binding, flushes it at once and
 * attaches the click listener.
 */
package app.media

import listitem.ClickableItem
import localmedia.MediaItem
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelneren.moss.common.util.setOnDebounceClickListener as setThrottleClickListener
import app.creator.binding.ImagePairItemBinding
import binder.BaseBinder
import binder.BaseViewHolder

class MediaDeleteAdapter(
    private val deleteCallback: (MediaDeleteItem) -> Unit
) : BaseBinder<MediaDeleteAdapter.MediaDeleteItem, MediaDeleteAdapter.MediaDeleteViewHolder>() {

    class MediaDeleteViewHolder(
        private val binding: ImagePairItemBinding,
        private val deleteCallback: (MediaDeleteItem) -> Unit
    ) : BaseViewHolder<MediaDeleteItem>(binding.root) {

        override fun bind(item: MediaDeleteItem) {
            super.bind(item)
            binding.apply {
                // Inside apply, the bind parameter named item would shadow the binding property,
                // so this is needed to assign the binding's item.
                this.item = item
                executePendingBindings()
                // The listener is replaced on every bind, so a recycled holder always deletes the
                // entry it currently shows.
                secondImage.setThrottleClickListener {
                    deleteCallback(item)
                }
            }
        }
    }

    class MediaDeleteItem(
        val mediaItem: MediaItem, val isSelectable: Boolean = true
    ) : ClickableItem {
        /**
         * The list id is the wrapped media item's id.
         */
        override val id: Long
            get() = mediaItem.id
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MediaDeleteViewHolder {
        val binding = ImagePairItemBinding.inflate(inflater, parent, false)
        return MediaDeleteViewHolder(binding, deleteCallback)
    }
}
