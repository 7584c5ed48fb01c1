package net.mikaelzero.mojito

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Stand-in for the mojito image viewer's view (net.mikaelzero.mojito, served from JitPack only,
 * which is not reachable here). The creator's preview page names it only in its drag callbacks.
 */
class MojitoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
