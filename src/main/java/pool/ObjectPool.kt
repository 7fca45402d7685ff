package pool

import pooled.PooledItem

/*
 * Fixed-capacity pool of reusable instances.
 */
internal open class ObjectPool : Pool {

    /*
     * Stores the elements of the pool itself.
     */
    private val elements: Array<Any?>
    /*
     * Stores the current size of this pool.
     */
    private var size: Int = 0

    /*
     * Create a new pool.
     */
    constructor(maxSize: Int) {
        // Zero or negative capacity is refused.
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        elements = arrayOfNulls(maxSize)
    }

    constructor() {
        elements = arrayOfNulls(DEFAULT_POOL_SIZE)
    }

    override fun release(instance: Any): Boolean {
        // Identity scan of the stored slots; releasing the same object twice throws rather than
        // letting two acquirers share it.
        for (i in 0 until size) {
            if (elements[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < elements.size) {
            elements[size++] = instance
            return true
        }
        return false
    }

    /**
     * LIFO: the most recently released instance comes back first, and its slot is cleared so the
     * pool stops referencing it.
     */
    override fun acquire(): Any? {
        if (size > 0) {
            val result = elements[size - 1] as Any
            elements[--size] = null
            return result
        }
        return null
    }

    // Adds the instance without the duplicate check; does nothing when the pool is full.
    open fun releaseUnchecked(instance: PooledItem?) {
        if (size < elements.size) {
            elements[size++] = instance
        }
    }

    private companion object {
        private const val DEFAULT_POOL_SIZE = 256
    }
}
