/*
 * Replaces its children with one 20 dp square, center-cropped image per url; at density 2 that
 * gives 40 px images, each followed by an 8 px gap.
 */
package com.pelneren.moss.business.detail.impl.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelneren.moss.common.util.loadImage

/** A row of a tag's small images. */
class TagImagesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    fun setImageUrls(urls: List<String>) {
        removeAllViews()
        val size = (20 * resources.displayMetrics.density).toInt()
        urls.forEach { url ->
            addView(ImageView(context).apply { loadImage(url, centerCrop = true) }, LayoutParams(size, size).apply { marginEnd = size / 5 })
        }
    }
}
