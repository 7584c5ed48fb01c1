/*
 * Sets a CommonButton's text, and sets its background tint and text colour from the chosen style.
 */
package com.pelneren.moss.common.uikit.widget

import android.content.res.ColorStateList
import android.graphics.Color
import com.pelneren.moss.common.uikit.widget.style.CommonButtonStyle

/** Binding adapters of CommonButton: its text and its style. */
object CommonButtonAdapters {
    @JvmStatic
    fun setButtonText(button: CommonButton, text: String?) {
        button.text = text
    }

    @JvmStatic
    fun setButtonStyle(button: CommonButton, style: CommonButtonStyle?) {
        // Only SECONDARY gets the translucent colours; PRIMARY and a null style both get the
        // filled background and white text.
        val secondary = style == CommonButtonStyle.SECONDARY
        button.backgroundTintList = ColorStateList.valueOf(Color.parseColor(if (secondary) "#33FFFFFF" else "#8569FF"))
        button.setTextColor(Color.parseColor(if (secondary) "#D9EBEEFF" else "#FFFFFF"))
    }
}
