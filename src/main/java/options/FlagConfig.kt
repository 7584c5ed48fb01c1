package options

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * A feature flag with an optional value; off and unset by default.
 */
data class FlagConfig(val enabled: Boolean, val value: String?) {
    /** Default-argument form the Java callers use: each set bit of mask takes that parameter's default. */
    constructor(enabled: Boolean, value: String?, mask: Int, marker: DefaultConstructorMarker?) : this(
        if (mask and 1 != 0) false else enabled,
        if (mask and 2 != 0) null else value,
    )
}
