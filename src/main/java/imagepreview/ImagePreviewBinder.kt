package imagepreview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.pelneren.moss.common.util.loadImage

/**
 * A full-page image of the preview pager, shown from the media's local uri, else its url. [owner] is
 * the page's lifecycle; [handler] gets nothing from the page here.
 */
class ImagePreviewBinder(
    private val owner: LifecycleOwner,
    private val handler: Any?,
) : ItemViewBinder<ImagePreviewItem, ImagePreviewBinder.ViewHolder>() {

    class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.FIT_CENTER
        })

    override fun onBindViewHolder(holder: ViewHolder, item: ImagePreviewItem) {
        val media = item.media
        holder.imageView.contentDescription = media.name
        holder.imageView.loadImage(media.uri.ifEmpty { media.url })
    }
}
