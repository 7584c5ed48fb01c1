package util

/** A list item with a stable id. */
interface Identifiable {
    val id: Long
}
