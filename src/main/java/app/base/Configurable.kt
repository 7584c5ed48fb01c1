/*
 * Configures a T through a receiver lambda; configure returns a Configurable<T>.
 */
package app.base

interface Configurable<T> {
    fun configure(configure: T.() -> Unit): Configurable<T>
}
