package com.pelneren.moss.common.ui.shimmer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame whose content a shimmer sweeps over; the sweep is drawn by its background. */
class ShimmerFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
