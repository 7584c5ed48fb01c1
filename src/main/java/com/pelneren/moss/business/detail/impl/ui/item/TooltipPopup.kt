/*
 * Shows a TextView as a popup beside an anchor, sized to its text and dismissed by a tap on it or
 * outside. The text is measured before showing, so a TOP tooltip can be lifted by its own height.
 */
package com.pelneren.moss.business.detail.impl.ui.item

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

/** Where a tooltip sits against its anchor. */
enum class TooltipPosition { TOP, BOTTOM }

data class TooltipConfig(
    val text: String,
    val marginTopPx: Int,
    val showArrow: Boolean,
    val position: TooltipPosition,
    val textColor: Int,
    val bgColor: Int,
)

/** A one-line tip shown by its anchor until tapped. */
class TooltipPopup {
    /**
     * The last popup shown; null until show is first called.
     */
    var window: PopupWindow? = null
        private set

    fun show(anchor: View, config: TooltipConfig) {
        val padding = (8 * anchor.resources.displayMetrics.density).toInt()
        val text = TextView(anchor.context).apply {
            text = config.text
            setTextColor(config.textColor)
            setPadding(padding, padding, padding, padding)
        }
        val popup = PopupWindow(text, View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        popup.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        popup.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
        popup.setBackgroundDrawable(ColorDrawable(config.bgColor))
        popup.isOutsideTouchable = true
        text.setOnClickListener { popup.dismiss() }
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Offsets count from the anchor's bottom edge: with an anchor 100 px high, text 40 px and
        // margin 8, TOP gives -148, leaving the popup's bottom 8 px above the anchor; BOTTOM puts
        // it 8 px below.
        val y = if (config.position == TooltipPosition.TOP) -anchor.height - text.measuredHeight - config.marginTopPx else config.marginTopPx
        popup.showAsDropDown(anchor, 0, y, Gravity.START)
        window = popup
    }
}
