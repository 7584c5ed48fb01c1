package permission

import androidx.fragment.app.Fragment

/**
 * A page that carries analytics context: its name and the event model it was opened with.
 */
interface EventHost<T> {
    val pageName: String

    val eventModel: T?

    fun Fragment.bindEventHost()
}
