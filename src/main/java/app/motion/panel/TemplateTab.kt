/*
 * Binds the TEMPLATE motion tab type to a new MotionTemplateFragment that supplies its content.
 */
package app.motion.panel

import androidx.fragment.app.Fragment
import camera.MotionTemplateFragment

class TemplateTab(title: String) : VideoBottomActionContract(
    title, MotionTabType.TEMPLATE
) {
    override fun createFragment(): Fragment {
        return MotionTemplateFragment.newInstance()
    }
}
