/*
 * Binds an image grid cell's root press to its holder. There are no views or observed data, so the
 * holder is the only input.
 */
package databinding

import android.view.View
import app.feed.adapter.ImageGridAdapter

/** Binding of item_image_grid: a cell whose press calls the grid's action. */
class ItemImageGridBinding private constructor(root: View) : FeedBinding(root, 0) {
    private var holder: ImageGridAdapter.ImageViewHolder? = null

    fun setHolder(holder: ImageGridAdapter.ImageViewHolder?) {
        this.holder = holder
        invalidateAll()
    }

    override fun bindViews() {
        val holder = holder
        // A null holder clears the listener, so the cell does nothing when pressed.
        root.setOnClickListener(holder?.let { View.OnClickListener { holder.performClick() } })
    }

    companion object {
        fun bind(view: View) = ItemImageGridBinding(view)
    }
}
