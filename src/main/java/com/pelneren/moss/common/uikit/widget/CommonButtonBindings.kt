/*
 * Sets a CommonButton's text or its start-side icon, passing each value straight to the button.
 */
package com.pelneren.moss.common.uikit.widget

import android.graphics.drawable.Drawable

/** Binding adapters of the common button. */
object CommonButtonBindings {
    @JvmStatic
    fun setButtonText(button: CommonButton, text: String?) {
        button.text = text
    }

    @JvmStatic
    fun setButtonIcon(button: CommonButton, icon: Drawable?) {
        // Passing null for the other three sides clears any drawables there.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }
}
