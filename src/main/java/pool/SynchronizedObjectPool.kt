/*
 * Wraps each ObjectPool operation in a lock on one private object, so release, acquire and
 * releaseUnchecked called from different threads never interleave their reads and writes of the
 * shared array and size.
 */
package pool

import pooled.PooledItem

internal class SynchronizedObjectPool(maxSize: Int) : ObjectPool(maxSize) {
    private val lock = Any()

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun releaseUnchecked(instance: PooledItem?) {
        synchronized(lock) {
            super.releaseUnchecked(instance)
        }
    }
}
