package app.media

/** Reads [data] forward from its start. */
class ByteReader(private val data: ByteArray) {
    private var position = 0

    fun skipBytes(count: Int) {
        position += count
    }

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF
}
