package app.motion.panel

import androidx.fragment.app.Fragment

/** A tab of the motion panel: its title, its type and the page it shows. */
abstract class VideoBottomActionContract(val title: String, val type: MotionTabType) {
    abstract fun createFragment(): Fragment
}
