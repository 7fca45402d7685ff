package pooled

/** An instance that is kept in a pool.ObjectPool for reuse. */
interface PooledItem
