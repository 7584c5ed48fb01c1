package util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs [block] each time this owner resumes. */
fun LifecycleOwner.doOnResume(block: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) = block()
    })
}

/** Runs [block] each time this owner pauses. */
fun LifecycleOwner.doOnPause(block: () -> Unit) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) = block()
    })
}
