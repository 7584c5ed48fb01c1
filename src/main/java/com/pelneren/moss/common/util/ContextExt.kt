package com.pelneren.moss.common.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** The FragmentActivity behind [context], unwrapping context wrappers; null when there is none. */
fun findFragmentActivity(context: Context?): FragmentActivity? {
    var current = context
    while (current != null) {
        if (current is FragmentActivity) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}

/** Neither finishing nor destroyed. */
fun isActivityAlive(activity: Activity?): Boolean =
    activity != null && !activity.isFinishing && !activity.isDestroyed

fun getString(resId: Int): String = ActivityExt.getString(resId)

fun Fragment.close() = FragmentUtils.close(this)
