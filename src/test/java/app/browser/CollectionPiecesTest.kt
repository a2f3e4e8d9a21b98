/*
 * Exercises three collection helpers by setting their internal fields directly: an int-to-int hash
 * table laid out by hand and then rehashed, a key-indexed array compacted after a removal, and a
 * loader holder emptied by its view model. A navigation graph's node iterator is tested alongside
 * the compactor. The hash map checks cover lookup, the text form and equality across two
 * capacities. The iterator checks cover the rule that each remove must follow a next.
 */
package app.browser

import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavigatorProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class CollectionPiecesTest {
    // Lays the entries in slots 0.. of a mask-7 table, then rehashes them into the given capacity.
    private fun filled(capacity: Int, vararg entries: Pair<Int, Int>) = IntIntHashMap().apply {
        mask = 7
        size = entries.size
        var word = 0L
        // With five entries, only bytes 5, 6 and 7 of the first control word get 0x80. The bytes
        // for the filled slots 0 to 4 stay zero.
        for (b in entries.size until 8) word = word or (0x80L shl (b * 8))
        controlBytes = longArrayOf(word, -1L)
        keys = IntArray(8) { if (it < entries.size) entries[it].first else 0 }
        values = IntArray(8) { if (it < entries.size) entries[it].second else 0 }
        // The test expects capacity 7 to keep mask 7 and capacity 40 to give mask 63.
        rehash(capacity)
    }

    @Test
    fun intIntHashMapFindsPrintsAndCompares() {
        val entries = arrayOf(3 to 7, 9 to 19, 1000 to 2001, -5 to -9, 42 to 85)
        val small = filled(7, *entries)
        // Reversed insertion into a larger table gives a different layout. Equality and hashing
        // below must therefore depend on contents, not on slot positions or table size.
        val large = filled(40, *entries.reversedArray())
        assertEquals(7, small.mask)
        assertEquals(63, large.mask)
        for ((k, v) in entries) {
            assertEquals(v, small.getValue(k))
            assertEquals(v, large.getValue(k))
        }
        // Key 8 was never inserted, so findKeyIndex answers -1 instead of throwing. getValue is
        // the throwing path.
        assertEquals(-1, small.findKeyIndex(8))

        val text = small.toString()
        // Pairs are joined by ", " inside braces, with no trailing separator. Slot order is not
        // fixed, so each pair is also checked on its own.
        assertTrue(text, Regex("""\{(-?\d+=-?\d+, )*-?\d+=-?\d+}""").matches(text))
        for ((k, v) in entries) assertTrue(text.contains("$k=$v"))
        assertEquals("{3=7}", filled(7, 3 to 7).toString())
        assertEquals("{}", IntIntHashMap().apply { allocate(0) }.toString())

        assertEquals(small, large)
        assertEquals(small.hashCode(), large.hashCode())
        // This map differs from small only in the last value, 86 instead of 85.
        assertNotEquals(small, filled(7, 3 to 7, 9 to 19, 1000 to 2001, -5 to -9, 42 to 86))

        val missing = assertThrows(NoSuchElementException::class.java) { small.getValue(77) }
        assertEquals("Cannot find value for key 77", missing.message)
    }

    @Test
    fun compactorAndNodeIteratorRemoveCompactAndStepBack() {
        val array = IntKeyedArray().apply {
            size = 4
            keys = intArrayOf(1, 2, 3, 4)
            values = arrayOf("a", ArrayCompactor.removedMarker, "c", "d")
            garbage = true
        }
        // The slot holding removedMarker drops out and the later entries shift left in order. The
        // freed last value becomes null and garbage is cleared.
        ArrayCompactor.compact(array)
        assertEquals(3, array.size)
        assertArrayEquals(intArrayOf(1, 3, 4), array.keys.copyOf(3))
        assertArrayEquals(arrayOf<Any?>("a", "c", "d", null), array.values)
        assertFalse(array.garbage)

        val graph = NavGraph(NavGraphNavigator(NavigatorProvider()))
        val nodes = (1..3).map { NavDestination("test").apply { id = it } }
        nodes.forEach { graph.addDestination(it) }
        val iterator = NodeIterator(graph)
        // Calling remove before any next throws.
        assertThrows(IllegalStateException::class.java) { iterator.remove() }
        assertSame(nodes[0], iterator.next())
        iterator.remove()
        assertNull(nodes[0].parent)
        // A second remove without a next in between throws as well.
        assertThrows(IllegalStateException::class.java) { iterator.remove() }
        assertSame(nodes[1], iterator.next())
        assertSame(nodes[2], iterator.next())
        assertFalse(iterator.hasNext())
        // Removing one of three nodes leaves two in the graph, and iteration still reaches both
        // later nodes.
        assertEquals(2, graph.nodes.size())
    }

    @Test
    fun loaderViewModelClearsEveryPendingEntry() {
        val model = LoaderViewModel()
        // Two live values are stored with garbage flagged. onCleared must empty them, reset the
        // flag and leave all ten slots null.
        model.loaders.apply { values[0] = "a"; values[1] = "b"; count = 2; hasGarbage = true }
        model.onCleared()
        assertEquals(0, model.loaders.size())
        assertArrayEquals(arrayOfNulls<Any>(10), model.loaders.values)
        assertFalse(model.loaders.hasGarbage)
    }
}
