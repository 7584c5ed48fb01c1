package com.pelneren.moss.business.creator.impl.preview.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/** A row of dots for a pager: one per page (up to a maximum), the current one filled white. */
class DotsIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var selected = 0

    /** Shows [count] dots, at most [maxVisible]. */
    fun setItems(count: Int, maxVisible: Int) {
        removeAllViews()
        val size = (6 * resources.displayMetrics.density).toInt()
        repeat(minOf(count, maxVisible)) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        setSelectedIndex(selected)
    }

    fun setSelectedIndex(index: Int) {
        selected = index
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(if (i == index) 0xFFFFFFFF.toInt() else 0x66FFFFFF)
            }
        }
    }
}
