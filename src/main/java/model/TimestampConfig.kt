package model

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * A point in time (ms) with an optional label; unset by default.
 */
data class TimestampConfig(val timestamp: Long, val label: String?) {
    /** Default-argument form the Java callers use: each set bit of mask takes that parameter's default. */
    constructor(timestamp: Long, label: String?, mask: Int, marker: DefaultConstructorMarker?) : this(
        if (mask and 1 != 0) 0L else timestamp,
        if (mask and 2 != 0) null else label,
    )
}
