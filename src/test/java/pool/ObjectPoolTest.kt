/*
 * Checks two bounded pools of PooledItem. The plain pool hands items back last-in first-out,
 * refuses a release once it is full and throws when an item it already holds is released again. It
 * also rejects a capacity of zero. The synchronized pool must keep every item released from four
 * threads at once.
 */
package pool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import pooled.PooledItem
import kotlin.concurrent.thread

class ObjectPoolTest {
    private class Item : PooledItem

    @Test
    fun givesBackMostRecentFirstAndRefusesDoubleRelease() {
        val pool = ObjectPool(2)
        val a = Item()
        val b = Item()
        assertTrue(pool.release(a))
        assertTrue(pool.release(b))
        // Capacity 2 is already filled by a and b, so this third release returns false rather than
        // throwing.
        assertFalse(pool.release(Item()))
        // a is still held by the pool, so this release throws with this message instead of
        // returning false.
        assertEquals("Already in the pool!", runCatching { pool.release(a) }.exceptionOrNull()?.message)
        assertSame(b, pool.acquire())
        assertSame(a, pool.acquire())
        assertNull(pool.acquire())
        assertTrue(runCatching { ObjectPool(0) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun synchronizedPoolKeepsEveryConcurrentRelease() {
        val perThread = 20000
        val pool = SynchronizedObjectPool(4 * perThread)
        val a = Item()
        assertTrue(pool.release(a))
        assertTrue(runCatching { pool.release(a) }.exceptionOrNull() is IllegalStateException)
        assertSame(a, pool.acquire())
        // Even-numbered threads use releaseUnchecked and odd ones use release, 20000 items each;
        // capacity 4 * perThread leaves room for all of them.
        List(4) { t -> thread { repeat(perThread) { if (t % 2 == 0) pool.releaseUnchecked(Item()) else pool.release(Item()) } } }
            .forEach { it.join() }
        // generateSequence stops at the first null acquire, so this drains the pool; the distinct
        // set must hold 80000 items, and it falls short if a concurrent release was lost.
        val taken = generateSequence { pool.acquire() }.toSet()
        assertEquals(4 * perThread, taken.size)
    }
}
