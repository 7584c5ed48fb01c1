/*
 * True only for text that is neither null nor empty.
 */
package util

object Checks {
    fun isPresent(text: String?): Boolean = !text.isNullOrEmpty()
}
