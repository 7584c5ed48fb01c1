package app.welledor

import java.util.ConcurrentModificationException
import java.util.WeakHashMap

// The capacity argument is accepted but the backing map keeps its default size.
class WeakSet<E>(initialCapacity: Int) : Iterable<E> {
    /**
     * Keys are weakly held, so entries can vanish and `size` can shrink without `remove`.
     */
    private val entries = WeakHashMap<E, Any>()
    private val PRESENT = Object()
    private val lock = Any()

    // Iterates over a snapshot of the keys still alive, so the lock is not held while iterating.
    override fun iterator(): Iterator<E> = synchronized(lock) {
        try {
            entries.keys.filterNotNull().toList()
        } catch (e: ConcurrentModificationException) {
            // If the map changes mid-copy, iteration yields nothing rather than throwing.
            listOf()
        }.iterator()
    }

    fun add(o: E) {
        // Null elements are ignored, as in `remove`.
        o ?: return
        synchronized(lock) {
            entries[o] = PRESENT
        }
    }

    fun remove(o: E) {
        o ?: return
        synchronized(lock) {
            entries.remove(o)
        }
    }

    fun clear() = synchronized(lock) {
        entries.clear()
    }

    operator fun contains(element: E) = synchronized(lock) {
        entries.containsKey(element)
    }

    fun isEmpty() = synchronized(lock) { entries.isEmpty() }

    fun peek() = synchronized(lock) {
        // Removes and returns one surviving element, or null when empty.
        entries.takeIf { it.size != 0 }?.keys?.firstNotNullOfOrNull { it }?.apply {
            entries.remove(this)
        }
    }

    fun size(): Int = synchronized(lock) {
        entries.size
    }
}
