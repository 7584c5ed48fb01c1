/*
 * Draws each file a work was made from as a fixed 72dp square in a multi-type list. A tap reports
 * the index stored on the item, not the adapter position.
 */
package app.originfile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemListener
import com.drakeet.multitype.ItemViewDelegate
import com.pelneren.moss.common.bean.video.OriginFileBean
import com.pelneren.moss.common.util.loadImage

/** A file a work was made from, as a square image; a tap tells [onClick] its position. */
class OriginFileItemDelegate(
    private val listener: ItemListener,
    private val onClick: (Int) -> Unit,
) : ItemViewDelegate<OriginFileItemDelegate.Item, OriginFileItemDelegate.ViewHolder>() {
    /**
     * The index is fixed when the item is built, so a tap reports it even if rows shift.
     */
    class Item(val file: OriginFileBean, val index: Int) {
        val imageUrl: String get() = file.url
    }

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(context: android.content.Context, parent: ViewGroup): ViewHolder {
        /**
         * 72dp converted to pixels and truncated; at density 3.0 that is 216 px.
         */
        val size = (72 * context.resources.displayMetrics.density).toInt()
        return ViewHolder(ImageView(context).apply {
            layoutParams = RecyclerView.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Item) {
        holder.image.loadImage(item.imageUrl, centerCrop = true)
        holder.image.setOnClickListener { onClick(item.index) }
    }
}
