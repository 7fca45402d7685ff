/*
 * Converts a BitVector to and from a string of '0' and '1' characters, one per vendor id starting
 * at id 1.
 */
package consent.tcf.codec

internal object BitFieldCodec {
    fun encodeBitField(value: BitVector, length: Int?): String {
        val maxId = length ?: value.size
        return (1..maxId).joinToString("") { BoolBits.toBit(value.isSet(it)) }
    }

    fun decodeBitField(value: String, length: Int?): BitVector {
        // A null length never equals the string length, so decoding always needs an explicit
        // length.
        if (value.length != length) throw CodecException("bitfield encoding length mismatch")
        val vec = BitVector()
        value.forEachIndexed { idx, ch -> if (ch == '1') vec.set(idx + 1) }
        vec.consumed = value.length
        return vec
    }
}
