package util

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/** Small helpers of the H5 debug views and the bundle module. */
object ViewUtils {
    /** The lifecycle owner of the tree [view] is attached to, or null before it is attached. */
    fun findOwner(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()

    inline fun <T> tryOrNull(block: () -> T): T? = try {
        block()
    } catch (e: Exception) {
        null
    }

    fun toIntOrDefault(value: String?, default: Int): Int = value?.toIntOrNull() ?: default
}
