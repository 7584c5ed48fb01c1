package delegate

import android.os.Parcelable
import androidx.fragment.app.Fragment
import permission.EVENT_PARAMS_KEY

/** Holds a page's event model, taken from its fragment's arguments when bound. */
class EventDelegate<T : Parcelable> {
    var eventModel: T? = null
        private set

    val eventParams: Map<String, Any>
        get() = emptyMap()

    fun Fragment.bindEventHost() {
        @Suppress("DEPRECATION")
        arguments?.getParcelable<T>(EVENT_PARAMS_KEY)?.let { eventModel = it }
    }
}
