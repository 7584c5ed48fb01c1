package homehost

import androidx.fragment.app.Fragment

/** A home page that knows the fragment it is shown in. */
interface BaseHost {
    val hostFragment: Fragment?

    fun bindBaseFragment(fragment: Fragment)
}

class BaseHostDelegate : BaseHost {
    override var hostFragment: Fragment? = null
        private set

    override fun bindBaseFragment(fragment: Fragment) {
        hostFragment = fragment
    }
}
