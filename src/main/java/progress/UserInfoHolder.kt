package progress

import androidx.lifecycle.LifecycleOwner

/** Holds the creation task a page follows, for as long as the page's view lives. */
class UserInfoHolder {
    var task: Any? = null
        private set

    fun bind(owner: LifecycleOwner, task: Any?) {
        this.task = task
    }
}
