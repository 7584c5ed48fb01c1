package provider

/**
 * Supplies a value of T, such as a default config or a fixed list.
 */
interface ValueProvider<T> {
    fun provide(): T
}
