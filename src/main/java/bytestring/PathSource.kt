package bytestring

/** An immutable byte string. */
class PathSource(private val data: ByteArray) {
    fun size(): Int = data.size

    fun toByteArray(): ByteArray = data.copyOf()

    fun hex(): String = data.joinToString("") { String.format("%02x", it) }
}
