package com.pelneren.moss.common.util

import android.content.Context
import android.widget.Toast

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/** A toast of [message] over the running app; none for an empty message. */
fun showToast(message: String?) {
    if (message.isNullOrEmpty()) return
    appcontext.AppContextHolder.get().app().showToast(message)
}

/** A toast of the error text [resId]. */
fun showErrorToast(resId: Int) = ActivityExt.showToast(resId)
