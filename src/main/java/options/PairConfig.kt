package options

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Two optional values; unset by default.
 */
data class PairConfig(val first: String?, val second: String?) {
    /** Default-argument form the Java callers use: each set bit of mask takes that parameter's default. */
    constructor(first: String?, second: String?, mask: Int, marker: DefaultConstructorMarker?) : this(
        if (mask and 1 != 0) null else first,
        if (mask and 2 != 0) null else second,
    )
}
