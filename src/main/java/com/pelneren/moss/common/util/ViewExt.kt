package com.pelneren.moss.common.util

import android.content.Context
import android.content.ContextWrapper
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import coil3.load
import coil3.request.crossfade
import coil3.size.Scale
import image.ImageTransform

/** Loads the image at [url] into this view, scaled to [size] (px) when given. */
fun ImageView.loadImage(
    url: String,
    centerCrop: Boolean = false,
    crossfade: Boolean = false,
    isIcon: Boolean = false,
    size: Pair<Int, Int>? = null,
) {
    if (centerCrop) scaleType = ImageView.ScaleType.CENTER_CROP
    load(url) {
        crossfade(crossfade)
        scale(if (isIcon) Scale.FIT else Scale.FILL)
        size?.let { (width, height) -> size(width, height) }
    }
}

/** Loads [url] as [transform] fits it; [onStart] runs as the load starts, [onEnd] as it ends, with its error if it failed. */
fun ImageView.loadImage(url: String, transform: ImageTransform, onStart: () -> Unit, onEnd: (Throwable?) -> Unit) {
    if (transform.centerCrop) scaleType = ImageView.ScaleType.CENTER_CROP
    load(url) {
        listener(
            onStart = { onStart() },
            onError = { _, result -> onEnd(result.throwable) },
            onSuccess = { _, _ -> onEnd(null) },
        )
    }
}

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

fun View.setPaddingTop(top: Int) {
    setPadding(paddingLeft, top, paddingRight, paddingBottom)
}

/** The status bar's height (px); 0 where the system names none. */
val Context.statusBarHeight: Int
    get() {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) resources.getDimensionPixelSize(id) else 0
    }

fun View.findActivity(): Activity? {
    var context: Context? = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/** The innermost fragment whose view holds this view. */
fun View.findHostFragment(): Fragment? {
    val activity = findActivity() as? FragmentActivity ?: return null
    fun search(fragments: List<Fragment>): Fragment? = fragments.firstNotNullOfOrNull { fragment ->
        val root = fragment.view
        if (root != null && isDescendantOf(root)) search(fragment.childFragmentManager.fragments) ?: fragment else null
    }
    return search(activity.supportFragmentManager.fragments)
}

private fun View.isDescendantOf(root: View): Boolean {
    var view: View? = this
    while (view != null) {
        if (view === root) return true
        view = view.parent as? View
    }
    return false
}
