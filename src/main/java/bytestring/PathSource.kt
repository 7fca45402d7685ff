package bytestring

/** An immutable run of bytes; [utf8] caches the text it was made from, when known. */
class PathSource(@JvmField val data: ByteArray) {
    @JvmField
    var utf8: String? = null

    fun size(): Int = data.size

    fun toByteArray(): ByteArray = data.copyOf()

    fun hex(): String = data.joinToString("") { String.format("%02x", it) }

    companion object {
        @JvmField
        val EMPTY = PathSource(ByteArray(0))
    }
}
