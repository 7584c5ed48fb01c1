/*
 * Binds the FREE motion tab type to a freshly created MotionFreeFragment that supplies its
 * content.
 */
package app.motion.panel

import androidx.fragment.app.Fragment
import camera.MotionFreeFragment

class FreeTab(title: String) : VideoBottomActionContract(
    title, MotionTabType.FREE
) {
    override fun createFragment(): Fragment {
        return MotionFreeFragment.newInstance()
    }
}
