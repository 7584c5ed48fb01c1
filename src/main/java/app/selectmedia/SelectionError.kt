/*
 * Sealed set of reasons to reject a selection; every case except UnsupportedFormat carries the
 * configured limit, in bytes or milliseconds.
 */
package app.selectmedia

sealed class SelectionError {
    object UnsupportedFormat : SelectionError()
    data class FileSizeTooLarge(val maxBytes: Long) : SelectionError()
    data class DurationTooLong(val maxMs: Long) : SelectionError()
    data class DurationTooShort(val minMs: Long) : SelectionError()
    data class TotalDurationTooLong(val maxTotalMs: Long) : SelectionError()
}
