package com.pelneren.moss.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextHolder

/** Gives the view the status bar's height, so what follows starts below the status bar. */
fun View.matchStatusBarHeight() {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
    layoutParams = layoutParams?.apply { this.height = height }
}

fun View.setTopMargin(top: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = top
        layoutParams = it
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun hasText(text: String?): Boolean = StringCheck.hasText(text)

/** True for an http or https address. */
fun isValidUrl(url: String?): Boolean = url != null && (url.startsWith("http://") || url.startsWith("https://"))

fun getStringRes(resId: Int): String = resString(resId)

/** The block's result, or null when it throws. */
inline fun <T> safeRun(block: () -> T): T? = runSafely(block)

/** Leaves [space] pixels after every item but the last. */
fun RecyclerView.addSpaceDecoration(space: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) < (parent.adapter?.itemCount ?: 0) - 1) outRect.right = space
        }
    })
}

fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
}

fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/** The tag a class logs under: its simple name. */
val Any.logTag: String get() = javaClass.simpleName

fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

fun Fragment.showToast(resId: Int) {
    Toast.makeText(context ?: AppContextHolder.get().app(), resId, Toast.LENGTH_SHORT).show()
}

fun resColor(resId: Int): Int = androidx.core.content.ContextCompat.getColor(AppContextHolder.get().app(), resId)
