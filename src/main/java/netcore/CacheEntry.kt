package netcore

/** A cached answer: its body and the validators a conditional request sends. */
class CacheEntry(@JvmField val data: ByteArray?, @JvmField val etag: String?, @JvmField val lastModified: Long)
