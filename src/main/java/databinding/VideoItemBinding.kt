/*
 * Binds a video feed card by hand on FeedBinding. Five LiveData values from the item sit in slots
 * 0–4, and each change reruns bindViews, which sets every view from the current item. Plain fields
 * such as the template icon, caption, description and isLocalFeed are read only on a rebind.
 * eventHost receives the card and Reuse taps, and activity supplies the lifecycle owner that
 * observation needs.
 */
package databinding

import android.app.Activity
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.pelneren.moss.business.feed.impl.R
import feed.video.LoadState
import feed.video.VideoItemBinder

/**
 * Binding of video_item: a feed card's covers, player frame, template icon, label, caption and
 * description, and its taps (the card opens the work, Reuse creates from it) through [eventHost].
 * It follows the item's states while [activity] lives.
 */
class VideoItemBinding private constructor(root: View) : FeedBinding(root, 5) {
    val videoCoverIv: ImageView = root.requireViewById(R.id.video_cover_iv)
    val animatedVideoCoverIv: ImageView = root.requireViewById(R.id.animated_video_cover_iv)
    val videoContainer: FrameLayout = root.requireViewById(R.id.video_container)
    val textureView: TextureView = root.requireViewById(R.id.texture_view)
    private val templateIcon: ImageView = root.requireViewById(R.id.video_template_icon)
    private val label: View = root.requireViewById(R.id.video_label)
    private val labelIcon: ImageView = root.requireViewById(R.id.video_label_icon)
    private val labelText: TextView = root.requireViewById(R.id.video_label_text)
    private val caption: TextView = root.requireViewById(R.id.video_caption)
    private val description: TextView = root.requireViewById(R.id.video_description)
    private val reuse: Button = root.requireViewById(R.id.video_reuse)

    /**
     * Its setter does not invalidate, so a new host reaches the click listeners only on the next
     * rebind triggered by item or LiveData.
     */
    var eventHost: VideoItemBinder.ViewHolder? = null

    var activity: Activity? = null
        set(value) {
            field = value
            // An activity that is not a LifecycleOwner sets the owner to null, and the five
            // LiveData slots then do not drive rebinds.
            lifecycleOwner = value as? LifecycleOwner
        }

    var item: VideoItemBinder.VideoItem? = null
        set(value) {
            field = value
            // Slot indexes must stay below the 5 passed to FeedBinding; a null item unregisters
            // all five.
            observe(0, value?.loadState)
            observe(1, value?.isVideoHidden)
            observe(2, value?.labelIcon)
            observe(3, value?.labelText)
            observe(4, value?.isHighlighted)
            invalidateAll()
        }

    override fun bindViews() {
        val item = item
        // The animated cover shows only when the load state is Success; any other state or no
        // value hides it.
        animatedVideoCoverIv.isVisible = item?.loadState?.value == LoadState.Success
        // The player frame stays invisible, keeping its space, unless isVideoHidden is exactly
        // false; null counts as hidden.
        videoContainer.isInvisible = item?.isVideoHidden?.value != false
        templateIcon.setImageDrawable(item?.templateIcon)
        templateIcon.isVisible = item?.templateIcon != null
        labelIcon.setImageDrawable(item?.labelIcon?.value)
        labelIcon.isVisible = item?.labelIcon?.value != null
        labelText.text = item?.labelText?.value
        // The whole label is hidden when its text is null, even if an icon is set.
        label.isVisible = item?.labelText?.value != null
        // true picks the featured colour; false or null picks the new colour.
        label.setBackgroundResource(if (item?.isHighlighted?.value == true) R.color.feed_label_featured else R.color.feed_label_new)
        caption.text = item?.caption
        // Null and empty captions both hide the view.
        caption.isVisible = !item?.caption.isNullOrEmpty()
        description.text = item?.description
        description.isVisible = !item?.description.isNullOrEmpty()
        // Reuse shows only when isLocalFeed is false; a null item hides it.
        reuse.isVisible = item?.isLocalFeed == false
        val host = eventHost
        root.setOnClickListener(host?.let { View.OnClickListener { host.onSampleCardClick() } })
        reuse.setOnClickListener(host?.let { View.OnClickListener { host.reportReuseClick() } })
    }

    companion object {
        fun bind(view: View) = VideoItemBinding(view)
    }
}
