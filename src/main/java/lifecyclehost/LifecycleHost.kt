/*
 * LifecycleDelegate keeps a fragment's view lifecycle owner, set through bindFragment, for a page
 * to read.
 */
package lifecyclehost

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** A page that follows its fragment's view lifecycle. */
interface LifecycleHost {
    val viewLifecycle: LifecycleOwner?

    fun bindFragment(fragment: Fragment)
}

class LifecycleDelegate : LifecycleHost {
    override var viewLifecycle: LifecycleOwner? = null
        private set

    override fun bindFragment(fragment: Fragment) {
        // Fragment throws here until its view exists, so call this after onCreateView.
        viewLifecycle = fragment.viewLifecycleOwner
    }
}
