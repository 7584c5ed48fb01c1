package model

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Counter settings; all zero or unset by default.
 */
data class CountersConfig(val count: Long, val limit: Long, val unit: String?, val label: String?, val extra: String?) {
    /** Default-argument form the Java callers use: each set bit of mask takes that parameter's default. */
    constructor(count: Long, limit: Long, unit: String?, label: String?, extra: String?, mask: Int, marker: DefaultConstructorMarker?) : this(
        if (mask and 1 != 0) 0L else count,
        if (mask and 2 != 0) 0L else limit,
        if (mask and 4 != 0) null else unit,
        if (mask and 8 != 0) null else label,
        if (mask and 16 != 0) null else extra,
    )
}
