package com.pelneren.moss.common.util

import android.content.Context
import android.os.SystemClock
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder
import appcontext.AppLifecycleHook

/** [this] density-independent pixels in pixels, e.g. 4f is 12 px at 3x. */
val Float.dp: Int
    get() = (this * AppContextHolder.get().app().resources.displayMetrics.density + 0.5f).toInt()

fun dp(value: Float): Int = value.dp

fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

fun Context.getScreenWidth(): Int = screenWidth()

fun AppLifecycleHook.screenWidth(): Int = app().screenWidth()

fun Context.displayHeight(): Int = resources.displayMetrics.heightPixels

fun getScreenHeight(context: Context): Int = context.displayHeight()

/** The status bar's height as the system's dimension gives it; 0 without one. */
fun Context.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}

fun getStatusBarHeight(context: Context): Int = context.statusBarHeight()

/** A click listener that ignores a second click within half a second. */
fun View.setOnDebounceClickListener(onClick: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= 500) {
            last = now
            onClick(it)
        }
    }
}

fun RecyclerView.scrollToEnd() {
    val count = adapter?.itemCount ?: 0
    if (count > 0) scrollToPosition(count - 1)
}

