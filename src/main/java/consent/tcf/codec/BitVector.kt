package consent.tcf.codec

import java.util.BitSet

/** A set of 1-based ids; size is the highest id set, consumed the bits read to decode it. */
class BitVector {
    private val bits = BitSet()
    var consumed = 0

    val size: Int get() = bits.length()

    fun isSet(id: Int): Boolean = id >= 1 && bits[id - 1]

    fun set(id: Int) = bits.set(id - 1)
}
