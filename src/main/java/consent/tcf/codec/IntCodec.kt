/*
 * Writes ints as fixed-width big-endian binary strings and reads them back. A CodecException marks
 * a value that is negative or too wide.
 */
package consent.tcf.codec

@JvmInline
value class IntValue(val value: Int)

internal object IntCodec {
    /** Big-endian binary, left-padded with zeros to width bits. */
    fun encode(value: IntValue, width: Int): String {
        val bits = value.value.toString(2)
        // For example, 64 needs seven bits, so encoding it at width 6 throws.
        if (bits.length > width || value.value < 0) throw CodecException("${value.value} too large to encode into $width")
        return "0".repeat(width - bits.length) + bits
    }

    fun decode(width: Int, value: String): Long = value.toLong(2)
}

class CodecException(message: String) : Exception(message)
