package app.defaults

import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * General settings with one optional value; unset by default.
 */
data class GeneralConfig(val value: String?) {
    /** Default-argument form the Java callers use: each set bit of mask takes that parameter's default. */
    constructor(value: String?, mask: Int, marker: DefaultConstructorMarker?) : this(if (mask and 1 != 0) null else value)
}

/**
 * A title with its place in a numbered list.
 */
data class NumberedTitle(val number: Int, val title: String)
