package com.pelneren.moss.common.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image that fills its width and takes the height its aspect ratio gives. */
class FitWidthImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        adjustViewBounds = true
        scaleType = ScaleType.FIT_CENTER
    }
}
