/*
 * Opens a full-screen black dialog with a ViewPager2 that loads one image url per page, set back
 * by the config's margins. It starts at a clamped index, reports each page change to the config as
 * an old and new position, and draws the optional embedded view on top.
 */
package imagepreview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.preview.model.PreviewConfig
import com.pelneren.moss.common.util.loadImage

/**
 * Shows [itemList] full screen in a pager from [prePlayerId], with the view [embedPreviewView]
 * makes on top (a back bar), as a dialog over the activity of [context].
 */
fun openImagePreview(
    context: Context,
    itemList: List<String>,
    prePlayerId: Int?,
    config: PreviewConfig,
    embedPreviewView: ((Activity) -> View)?,
) {
    // A context that is not an activity shows nothing.
    val activity = context as? Activity ?: return
    val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    val root = FrameLayout(activity).apply { setBackgroundColor(Color.BLACK) }
    val pager = ViewPager2(activity)
    pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // A placeholder id of 0 means no placeholder is set.
                if (config.placeholderResId != 0) setImageResource(config.placeholderResId)
            }
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as ImageView).loadImage(itemList[position])
        }

        override fun getItemCount(): Int = itemList.size
    }
    val margin = config.imageMargin
    root.addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
        setMargins(margin.left, margin.top, margin.right, margin.bottom)
    })
    // Clamped to the list: a start of 5 with 3 images gives 2, and null or an empty list gives 0.
    // It is set before the callback is registered, so the first page is not reported as a change.
    pager.setCurrentItem((prePlayerId ?: 0).coerceIn(0, (itemList.size - 1).coerceAtLeast(0)), false)
    pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        // Starts at the first page, so the first swipe from page 2 to 3 reports (2, 3).
        private var last = pager.currentItem

        override fun onPageSelected(position: Int) {
            config.onPageChanged?.invoke(last, position)
            last = position
        }
    })
    // Added after the pager, so it is drawn above the images.
    embedPreviewView?.invoke(activity)?.let { root.addView(it) }
    dialog.setContentView(root)
    dialog.show()
}
