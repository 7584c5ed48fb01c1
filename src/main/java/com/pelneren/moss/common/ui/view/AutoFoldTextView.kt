package com.pelneren.moss.common.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text folded to [foldedLines] lines; a tap unfolds or folds it, asking the listener first. */
class AutoFoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun interface OnToggleListener {
        /** True lets the toggle happen. */
        fun onToggle(view: android.view.View, expanded: Boolean): Boolean
    }

    var foldedLines = 2
        set(value) {
            field = value
            if (!expanded) maxLines = value
        }
    var expanded = false
        private set
    var onToggleListener: OnToggleListener? = null

    init {
        maxLines = foldedLines
        setOnClickListener { toggle() }
    }

    fun toggle() {
        val next = !expanded
        if (onToggleListener?.onToggle(this, next) == false) return
        expanded = next
        maxLines = if (expanded) Int.MAX_VALUE else foldedLines
    }
}
