/*
 * Encodes non-negative values as fixed-width binary after integer division by 100, and decodes
 * them by multiplying by 100.
 */
package consent.tcf.codec

internal object FixedIntCodec {
    // Values are stored in units of 100
    fun encodeFixedInt(length: Int, value: Long): String {
        // Remainders are dropped: 250 is stored as 2 and decodes to 200.
        val scaled = value / 100
        val bits = scaled.toString(2)
        if (bits.length > length || scaled < 0) throw CodecException("$scaled too large to encode into $length")
        return if (bits.length < length) "0".repeat(length - bits.length) + bits else bits
    }

    fun decodeFixedInt(length: Int, value: String): Long {
        if (length != value.length) throw CodecException("Invalid bit length")
        return IntCodec.decode(length, value) * 100
    }
}
