package app.dispatch2

import bytestring.PathSource

/** A growable byte buffer: bytes are written at the end and read from the front. */
class ByteSink {
    private var bytes = ByteArray(0)

    val size: Long
        get() = bytes.size.toLong()

    fun writeAll(source: PathSource) {
        bytes += source.toByteArray()
    }

    fun readAll(): PathSource = readPrefix(bytes.size)

    fun readPrefix(byteCount: Int): PathSource {
        val head = bytes.copyOf(byteCount)
        bytes = bytes.copyOfRange(byteCount, bytes.size)
        return PathSource(head)
    }
}
