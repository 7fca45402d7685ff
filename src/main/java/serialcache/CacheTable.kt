package serialcache

import java.util.concurrent.ConcurrentHashMap

/** One cache entry per class. */
class CacheTable {
    private val entries = ConcurrentHashMap<Class<*>, CacheEntry>()

    fun get(type: Class<*>): CacheEntry = entries.getOrPut(type) { CacheEntry() }
}
