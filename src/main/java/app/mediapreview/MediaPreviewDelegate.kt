/*
 * Binds a media preview row whose play button starts or stops shared playback through
 * PlaybackManager, while a tap on the whole row goes to the row-click callback. The delegate hands
 * its three optional callbacks to each view holder it creates. bind stores a PlayingItem built
 * from the media id and uri. togglePlayback and stopIfCurrent compare that item's key with
 * PlaybackManager's current item, and neither does anything before bind has run.
 */
package app.mediapreview

import binder.BaseBinder
import binder.BaseViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import app.creator.binding.MediaPreviewBinding
import com.pelneren.moss.common.util.setOnDebounceClickListener as setDebouncedClickListener
import playback.PlayingItem
import player.PlaybackManager

class MediaPreviewDelegate(
    private val onPlayingChanged: ((Boolean) -> Unit)? = null,
    private val onPositionChanged: ((Long, Long) -> Unit)? = null,
    private val onItemClick: (() -> Unit)? = null
) : BaseBinder<MediaPreviewItem, MediaPreviewDelegate.MediaPreviewViewHolder>() {

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MediaPreviewViewHolder {
        val binding = MediaPreviewBinding.inflate(inflater, parent, false)
        return MediaPreviewViewHolder(binding, onPlayingChanged, onPositionChanged, onItemClick)
    }

    class MediaPreviewViewHolder(
        private val binding: MediaPreviewBinding,
        private val onPlayToggle: ((Boolean) -> Unit)?,
        private val onSeek: ((Long, Long) -> Unit)?,
        private val onClick: (() -> Unit)?
    ) : BaseViewHolder<MediaPreviewItem>(binding.root) {

        /**
         * Null until the first bind; rebinding a recycled holder replaces it, so later toggles act
         * on the newly bound media.
         */
        private var playingItem: PlayingItem? = null

        override fun bind(item: MediaPreviewItem) {
            super.bind(item)
            binding.item = item
            binding.executePendingBindings()

            val id = item.mediaItem.id.toString()
            val uri = item.mediaItem.uri.toString()

            playingItem = PlayingItem(id, uri)

            // Listeners are set again on every bind, replacing the ones from an earlier item bound
            // to this recycled view.
            binding.playBtn.setDebouncedClickListener {
                togglePlayback()
            }

            binding.root.setOnClickListener {
                onClick?.invoke()
            }
        }

        // Stops this item if it is the one playing, otherwise starts it.
        fun togglePlayback() {
            val pi = playingItem ?: return
            // The item counts as playing only when playback is active and the keys match; any
            // other case, including another item playing, goes to play(pi).
            if (PlaybackManager.isPlaying &&
                PlaybackManager.currentItem?.key == pi.key
            ) {
                PlaybackManager.stop()
                onPlayToggle?.invoke(false)
            } else {
                PlaybackManager.play(pi)
                onPlayToggle?.invoke(true)
            }
        }

        /**
         * Never starts playback; the callback gets false only when this holder's item was actually
         * playing and got stopped.
         */
        fun stopIfCurrent() {
            val pi = playingItem ?: return
            if (PlaybackManager.isPlaying &&
                PlaybackManager.currentItem?.key == pi.key
            ) {
                PlaybackManager.stop()
                onPlayToggle?.invoke(false)
            }
        }
    }
}
