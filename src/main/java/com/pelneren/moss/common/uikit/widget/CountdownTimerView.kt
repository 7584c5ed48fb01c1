package com.pelneren.moss.common.uikit.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** Shows a countdown's remaining seconds as mm:ss; a negative or missing value shows nothing. */
class CountdownTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setSeconds(seconds: Int?) {
        text = if (seconds == null || seconds < 0) "" else String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    companion object {
        @JvmStatic
        fun bindCountdown(view: CountdownTimerView, seconds: Int?) = view.setSeconds(seconds)
    }
}
