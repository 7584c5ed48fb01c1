/*
 * Illegal-state exception carrying a numeric code along with its message.
 */
package googlepay

class PayStateException(val code: Int, val msg: String) : IllegalStateException(msg)
