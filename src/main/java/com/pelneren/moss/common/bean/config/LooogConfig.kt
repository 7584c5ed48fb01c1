package com.pelneren.moss.common.bean.config

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Log upload settings; off by default.
 */
data class LooogConfig(val enabled: Boolean) {
    /** Default-argument form the Java callers use: each set bit of mask takes that parameter's default. */
    constructor(enabled: Boolean, mask: Int, marker: DefaultConstructorMarker?) : this(if (mask and 1 != 0) false else enabled)
}
