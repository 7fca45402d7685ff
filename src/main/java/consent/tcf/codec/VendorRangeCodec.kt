/*
 * Encodes a BitVector of vendor ids either as a plain bitfield or as a list of single ids and
 * start/end ranges, each behind a max-id field and an encoding-type code, and decodes either form
 * back. The encoder builds both forms in one pass over ids 1..size and then picks one. The decoder
 * reads the fields in the same order, advancing an offset, and stores the number of characters
 * read in consumed.
 */
package consent.tcf.codec

internal object VendorRangeCodec {
    fun encodeVendorRange(value: BitVector): String {
        val ranges = mutableListOf<List<Int>>()
        var run = mutableListOf<Int>()
        var isRanged = false
        var fieldOutput = ""
        // bits tracks the running cost of the range form, starting from its header widths; length
        // is the cost of the bitfield form.
        var bits = ConsentField.numEntries.width() + ConsentField.maxId.width() + ConsentField.encodingType.width()
        val length = ConsentField.maxId.width() + ConsentField.encodingType.width() + value.size
        val offset = ConsentField.vendorId.width() * 2 + ConsentField.singleOrRange.width() + ConsentField.numEntries.width()
        (1..value.size).forEach { id ->
            val isSet = value.isSet(id)
            fieldOutput += if (isSet) "1" else "0"
            // This is recomputed for each id, so only its value at the last id decides the form;
            // ranging also needs more ids than the combined widths in offset.
            isRanged = value.size > offset && bits < length
            if (isRanged && isSet) {
                // Example: with ids 2 and 3 set and 4 unset, id 2 opens run [2] and id 3 closes it
                // as [2, 3]; a lone set id 5 becomes [5].
                if (!value.isSet(id + 1)) {
                    run.add(id)
                    bits += ConsentField.vendorId.width()
                    ranges += run.toMutableList()
                    run.clear()
                    run = mutableListOf()
                } else if (run.size == 0) {
                    run.add(id)
                    bits += ConsentField.singleOrRange.width()
                    bits += ConsentField.vendorId.width()
                }
            }
        }

        return if (isRanged) {
            var rangeEncoded = ""
            rangeEncoded += IntCodec.encode(IntValue(value.size), ConsentField.maxId.width())
            rangeEncoded += VectorEncodingType.RANGE.code()
            rangeEncoded += IntCodec.encode(IntValue(ranges.size), ConsentField.numEntries.width())

            ranges.forEach { range ->
                val single = range.size == 1
                rangeEncoded += BoolBits.toBit(!single)
                rangeEncoded += IntCodec.encode(IntValue(range[0]), ConsentField.vendorId.width())
                if (!single) rangeEncoded += IntCodec.encode(IntValue(range[1]), ConsentField.vendorId.width())
            }
            rangeEncoded
        } else {
            var encoded = ""
            encoded += IntCodec.encode(IntValue(value.size), ConsentField.maxId.width())
            encoded += VectorEncodingType.FIELD.code()
            encoded += fieldOutput
            encoded
        }
    }

    fun decodeVendorRange(value: String): BitVector {
        var offset = 0
        val length = IntCodec.decode(ConsentField.maxId.width(), value.substring(offset, offset + ConsentField.maxId.width())).toInt()
        offset += ConsentField.maxId.width()
        fun getType(pType: Int): VectorEncodingType = when (pType) {
            0 -> VectorEncodingType.FIELD
            1 -> VectorEncodingType.RANGE
            else -> throw Throwable("Invalid Value for VectorEncodingType: $pType, valid values are 0 and 1")
        }

        // Only the single character at offset is decoded as the type; any value other than 0 or 1
        // throws.
        val encoding = getType(IntCodec.decode(ConsentField.encodingType.width(), value[offset].toString()).toInt())
        offset += ConsentField.encodingType.width()
        var vec: BitVector
        if (encoding == VectorEncodingType.RANGE) {
            vec = BitVector()
            val numPairs = IntCodec.decode(ConsentField.numEntries.width(), value.substring(offset, offset + ConsentField.numEntries.width())).toInt()
            offset += ConsentField.numEntries.width()
            repeat(numPairs) {
                val isRanged = BoolBits.isOne(value[offset].toString())
                offset += ConsentField.singleOrRange.width()
                var start = IntCodec.decode(ConsentField.vendorId.width(), value.substring(offset, offset + ConsentField.vendorId.width())).toInt()
                offset += ConsentField.vendorId.width()
                if (isRanged) {
                    val end = IntCodec.decode(ConsentField.vendorId.width(), value.substring(offset, offset + ConsentField.vendorId.width())).toInt()
                    offset += ConsentField.vendorId.width()
                    // A pair whose start exceeds its end sets no ids, but its characters are still
                    // consumed.
                    when {
                        start > end -> return@repeat
                        else -> for (x in start..end) vec.set(x)
                    }
                } else {
                    vec.set(start)
                }
            }
        } else {
            // In bitfield form, the next maxId characters are the bits, one per id from 1.
            vec = BitFieldCodec.decodeBitField(value.substring(offset, offset + length), length)
            offset += length
        }
        // consumed is overwritten with the total characters read, header included.
        vec.consumed = offset
        return vec
    }
}
