package binding

import androidx.viewbinding.ViewBinding

/** The binding of a bottom dialog with a confirm and a close action (video_bottom_action). */
interface VideoBottomActionContract : ViewBinding
