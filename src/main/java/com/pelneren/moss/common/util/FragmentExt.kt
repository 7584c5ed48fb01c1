package com.pelneren.moss.common.util

import android.app.Activity
import androidx.fragment.app.Fragment

/** True while the fragment is added with a living activity, so it may touch its views and context. */
fun Fragment.isAlive(): Boolean = isAdded && !isDetached && activity?.isFinishing == false

/** The opposite of isAlive: the fragment is gone or going. */
fun Fragment.isInvalid(): Boolean = !isAlive()

/** Runs [block] once the fragment's view has been laid out, unless the fragment is gone by then. */
fun Fragment.postWhenReady(block: () -> Unit) {
    val view = view ?: return
    view.post { if (isAlive()) block() }
}

/** True while an activity can show dialogs: not finishing and not destroyed. */
fun Activity.isSafeForUI(): Boolean = !isFinishing && !isDestroyed
