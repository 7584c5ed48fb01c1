/*
 * Pages through media from a MediaPreviewProvider. A provider and an add callback cannot travel in
 * an intent, so open stores them as a Session in a static map under a fresh key and passes only
 * the key and start index. onCreate looks the session up, and onDestroy removes it once the
 * activity is finishing. Videos are bound by VideoPreviewBinder, images by ZoomableImageDelegate
 * and other media by MediaPreviewDelegate; playback stops on each page change and on destroy.
 */
package com.pelneren.moss.business.creator.impl.select_panel.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.mediapreview.MediaPreviewDelegate
import app.mediapreview.MediaPreviewItem
import app.mediapreview.VideoItem
import app.mediapreview.VideoPreviewBinder
import app.mediapreview.ZoomableImageDelegate
import com.drakeet.multitype.MultiTypeAdapter
import com.pelneren.moss.business.creator.impl.R
import localmedia.MediaItem
import player.PlaybackManager

/**
 * Full-screen preview of picked or pickable media: a pager of zoomable images, videos and sounds
 * with its position; Add (when the item can be added) hands the shown item to the opener and
 * closes.
 */
class MediaPreviewActivity : AppCompatActivity() {

    /** What an opener hands the preview; kept here while the preview is open, by its key. */
    private class Session(val provider: MediaPreviewProvider, val canAdd: Boolean, val onAdd: ((MediaItem) -> Unit)?)

    private var session: Session? = null
    private val adapter = MultiTypeAdapter()
    private var media: List<MediaItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val current = sessions[intent.getStringExtra(EXTRA_KEY)]
        // With no session under the intent's key, because none was stored in this process or it
        // was already removed, the screen closes before any view is set.
        if (current == null) {
            finish()
            return
        }
        session = current
        setContentView(R.layout.media_preview_activity)
        val pager = requireViewById<ViewPager2>(R.id.pager)
        val index = requireViewById<TextView>(R.id.index_text)
        val add = requireViewById<View>(R.id.add_button)
        // Both delegates take MediaPreviewItem; the linker picks the zoomable one for images and
        // the plain one for everything else.
        adapter.register(MediaPreviewItem::class).to(
            ZoomableImageDelegate(this),
            MediaPreviewDelegate(),
        ).withKotlinClassLinker { _, item ->
            if (item.mediaItem.isImage()) ZoomableImageDelegate::class else MediaPreviewDelegate::class
        }
        adapter.register(VideoItem::class, VideoPreviewBinder())
        media = current.provider.getItems()
        // Videos become VideoItem with their size and uri string; other media keep their list
        // position in a MediaPreviewItem.
        adapter.items = media.mapIndexed { position, item ->
            if (item.isVideo()) VideoItem(item.id, VideoItem.Media(item.width, item.height, item.uri.toString()))
            else MediaPreviewItem(item, position)
        }
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                index.text = getString(R.string.media_preview_index, position + 1, media.size)
                PlaybackManager.stop()
            }
        })
        // The start index is clamped to the list: index 7 over 3 items opens item 2, and an empty
        // list uses 0.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_INDEX, 0).coerceIn(0, (media.size - 1).coerceAtLeast(0)), false)
        add.visibility = if (current.canAdd && current.onAdd != null) View.VISIBLE else View.GONE
        add.setOnClickListener {
            // When the current position has no media, nothing is handed over, but the screen still
            // closes.
            media.getOrNull(pager.currentItem)?.let { current.onAdd?.invoke(it) }
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PlaybackManager.stop()
        // A destroy for a configuration change keeps the session, so the recreated activity finds
        // it again.
        if (isFinishing) sessions.remove(intent.getStringExtra(EXTRA_KEY))
    }

    object PreviewLauncher {
        /**
         * Opens the preview with Add hidden: no add permission and no callback.
         */
        fun open(context: Context, startIndex: Int, provider: MediaPreviewProvider, fromSelectedPreview: Boolean) =
            open(context, startIndex, provider, false, null)
    }

    companion object {
        private const val EXTRA_KEY = "_key_preview_session"
        private const val EXTRA_INDEX = "_key_preview_index"
        private val sessions = mutableMapOf<String, Session>()
        private var nextKey = 0

        fun open(context: Context, index: Int, provider: MediaPreviewProvider, canAdd: Boolean, onAdd: ((MediaItem) -> Unit)?) {
            // A counter makes each key distinct (preview_0, preview_1 and so on), so previews
            // opened one after another keep separate sessions.
            val key = "preview_${nextKey++}"
            sessions[key] = Session(provider, canAdd, onAdd)
            context.startActivity(
                Intent(context, MediaPreviewActivity::class.java)
                    .putExtra(EXTRA_KEY, key)
                    .putExtra(EXTRA_INDEX, index)
                    .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }
}
