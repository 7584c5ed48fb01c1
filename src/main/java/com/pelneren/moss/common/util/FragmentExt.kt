package com.pelneren.moss.common.util

import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** The activity's fragment manager, or null when it holds no fragments. */
fun Activity.findFragmentManager(): FragmentManager? = (this as? FragmentActivity)?.supportFragmentManager

/** The fragment whose view holds this view, or null when it is not in a fragment. */
val View.fragment: Fragment?
    get() = runCatching { FragmentManager.findFragment<Fragment>(this) }.getOrNull()

/** Fragment work that must not run once the fragment or dialog is gone. */
object FragmentUtils {
    fun isAlive(fragment: Fragment): Boolean = fragment.isAdded && !fragment.isDetached && !fragment.isRemoving

    /** Runs [block] while [target] (a fragment) is alive; anything else always runs it. */
    fun doSafely(target: Any, block: () -> Unit) {
        if (target !is Fragment || isAlive(target)) block()
    }

    fun dismissSafely(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
    }
}
