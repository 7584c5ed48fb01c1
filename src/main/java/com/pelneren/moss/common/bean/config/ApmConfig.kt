package com.pelneren.moss.common.bean.config

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Performance monitoring settings; the defaults leave monitoring off.
 */
data class ApmConfig(
    val enabled: Boolean,
    val sampleRate: Int,
    val fpsThreshold: Int,
    val memoryThreshold: Int,
    val startupThreshold: Int,
    val reportInterval: Int,
) {
    /** Default-argument form the Java callers use: each set bit of mask takes that parameter's default. */
    constructor(
        enabled: Boolean, sampleRate: Int, fpsThreshold: Int, memoryThreshold: Int, startupThreshold: Int,
        reportInterval: Int, mask: Int, marker: DefaultConstructorMarker?,
    ) : this(
        if (mask and 1 != 0) false else enabled,
        if (mask and 2 != 0) 0 else sampleRate,
        if (mask and 4 != 0) 0 else fpsThreshold,
        if (mask and 8 != 0) 0 else memoryThreshold,
        if (mask and 16 != 0) 0 else startupThreshold,
        if (mask and 32 != 0) 0 else reportInterval,
    )
}
