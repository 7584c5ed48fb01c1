/*
 * A three-argument callback that returns a result; because it is a fun interface, a lambda can
 * implement it.
 */
package callbacks

fun interface TripleCallback<A, B, C, R> {
    fun onResult(first: A, second: B, third: C): R
}
