package lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs a block at a point of an owner's lifecycle. */
object LifecycleUtils {
    /** Runs [block] once, when [owner] is destroyed. */
    fun doOnDestroy(owner: LifecycleOwner, block: () -> Unit) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                block()
            }
        })
    }

    /** Runs [block] each time [owner] resumes. */
    fun doOnResume(owner: LifecycleOwner, block: () -> Unit) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = block()
        })
    }

    /** Runs [block] each time [owner] pauses. */
    fun doOnPause(owner: LifecycleOwner, block: () -> Unit) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) = block()
        })
    }
}
