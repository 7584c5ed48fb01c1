/*
 * Binds feed works to card views for a multitype adapter. Padding is applied once, when the holder
 * is created, from the config's dp values. Each bind sizes the cover to half the list's width, and
 * for a waterfall layout to the cover's aspect ratio. It then loads the image and sets a click
 * listener that reads the holder's position when clicked.
 */
package samplecard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.pelneren.moss.business.feed.impl.R
import com.pelneren.moss.common.bean.video.Feed
import com.pelneren.moss.common.util.loadImage

/**
 * A feed card: the work's cover (in a waterfall at the cover's own height for the column's
 * width, else square) and its title; a press hands the card and its position to [onClick].
 */
class SampleCardBinder(
    private val config: Config,
    private val onClick: (Item, Int) -> Unit,
) : ItemViewBinder<SampleCardBinder.Item, SampleCardBinder.Holder>() {

    /**
     * Shared by every card. enableFlipoverAnimation only turns on the image crossfade.
     */
    data class Config(val enableFlipoverAnimation: Boolean, val isWaterfallLayout: Boolean, val gridItemPadding: ItemPadding)

    /** Card padding in dp. */
    data class ItemPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

    class Item(val feed: Feed)

    /**
     * requireViewById throws at creation if the layout lacks either id.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.requireViewById(R.id.sample_card_cover)
        val title: TextView = view.requireViewById(R.id.sample_card_title)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder {
        val view = inflater.inflate(R.layout.sample_card_item, parent, false)
        // Converts dp to pixels. Example: left 8 at density 3 becomes 24 px, with any fraction
        // dropped by toInt.
        val density = parent.resources.displayMetrics.density
        with(config.gridItemPadding) {
            view.setPadding((left * density).toInt(), (top * density).toInt(), (right * density).toInt(), (bottom * density).toInt())
        }
        return Holder(view)
    }

    /**
     * Runs on every rebind, so the height and listener are reset each time a recycled holder gets
     * a new work.
     */
    override fun onBindViewHolder(holder: Holder, item: Item) {
        val cover = item.feed.coverInfo
        // Half the parent's width, which assumes two columns. Before the parent is laid out its
        // width is 0, so half the screen width is used instead. Example: 1080 px gives 540.
        val width = (holder.itemView.parent as? View)?.width?.div(2)?.takeIf { it > 0 }
            ?: (holder.itemView.resources.displayMetrics.widthPixels / 2)
        // A cover of 720 x 1280 at width 540 gives 540 * 1280 / 720 = 960. A zero or negative side
        // on the cover, or a grid layout, keeps it square.
        val height = if (config.isWaterfallLayout && cover.width > 0 && cover.height > 0) width * cover.height / cover.width else width
        holder.cover.updateLayoutParams<ViewGroup.LayoutParams> { this.height = height }
        holder.cover.loadImage(cover.coverUrl, centerCrop = true, crossfade = config.enableFlipoverAnimation)
        holder.title.text = item.feed.commonInfo.title
        holder.itemView.setOnClickListener {
            // The position is read at click time, so it reflects moves since the bind. A card
            // being removed reports NO_POSITION and the click is ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onClick(item, position)
        }
    }
}
