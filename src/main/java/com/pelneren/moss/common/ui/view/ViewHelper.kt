/*
 * Each setter assigns its argument as it is; a null listener lets every tap toggle, because
 * toggle() stops only on an explicit false.
 */
package com.pelneren.moss.common.ui.view

/** Binding adapters of the folded text. */
object ViewHelper {
    @JvmStatic
    fun bindFoldListener(view: AutoFoldTextView, listener: AutoFoldTextView.OnToggleListener?) {
        view.onToggleListener = listener
    }

    @JvmStatic
    fun setFoldText(view: AutoFoldTextView, text: CharSequence?) {
        view.text = text
    }
}
