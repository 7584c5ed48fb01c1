/*
 * Checks that WeakSet stores a repeated element once and skips a null add, and that peek removes
 * and returns an element, then returns null once the set is empty.
 */
package app.welledor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class WeakSetTest {

    @Test
    fun holdsEachElementOnceAndPeekTakesOneOut() {
        val set = WeakSet<String?>(4)
        // Builds a new String instance instead of reusing the interned literal "a".
        val a = String(charArrayOf('a'))
        set.add(a)
        set.add(a)
        set.add(null)
        assertEquals(1, set.size())
        assertTrue(a in set)
        assertEquals(listOf(a), set.toList())

        assertEquals(a, set.peek())
        assertFalse(a in set)
        assertTrue(set.isEmpty())
        assertNull(set.peek())
    }
}
