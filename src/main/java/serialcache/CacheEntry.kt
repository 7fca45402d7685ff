package serialcache

import java.lang.ref.SoftReference

/** A softly held value, made on first use. */
class CacheEntry {
    @JvmField
    @Volatile
    var reference = SoftReference<Any?>(null)

    @Synchronized
    fun getOrSet(factory: () -> Any?): Any? =
        reference.get() ?: factory().also { reference = SoftReference(it) }
}
