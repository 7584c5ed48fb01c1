/*
 * Shows one image of a work in the image pager: newInstance writes the Item into the fragment's
 * arguments, and onViewCreated reads it back and loads the work's image url into the detail image
 * view.
 */
package com.pelneren.moss.business.detail.impl.ui.item.img

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import bundleargs.readArgs
import bundleargs.writeArgs
import com.pelneren.moss.business.detail.impl.R
import com.pelneren.moss.common.bean.video.FeedDisplayItem
import com.pelneren.moss.common.util.loadImage
import feeditem.imageUrl
import kotlinx.parcelize.Parcelize
import listitem.ClickableItem

/** One image of a detail page's image pager. */
class ImageDetailItemFragment : Fragment() {
    @Parcelize
    data class Item(val displayItem: FeedDisplayItem) : ClickableItem, Parcelable {
        /**
         * Works with the same mediaKey get the same id.
         */
        override val id: Long
            get() = displayItem.mediaKey.hashCode().toLong()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.detail_image_item_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an Item in the arguments the view stays empty, as it also does when the work has
        // no image url.
        val item = arguments?.readArgs<Item>() ?: return
        item.displayItem.imageUrl()?.let { view.requireViewById<ImageView>(R.id.detail_image).loadImage(it) }
    }

    companion object {
        fun newInstance(item: Item) = ImageDetailItemFragment().apply { arguments = Bundle().apply { writeArgs(item) } }
    }
}
