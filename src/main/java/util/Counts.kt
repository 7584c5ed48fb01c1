/*
 * Turns a missing count into zero, leaving any other count unchanged.
 */
package util

object Counts {
    fun orZero(count: Int?): Int = count ?: 0
}
