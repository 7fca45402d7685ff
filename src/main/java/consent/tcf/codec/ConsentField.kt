package consent.tcf.codec

/** Bit widths of the fields of an IAB TCF v2 core string. */
enum class ConsentField(private val bits: Int) {
    maxId(16),
    encodingType(1),
    numEntries(12),
    singleOrRange(1),
    vendorId(16),
    numRestrictions(12),
    purposeId(6),
    restrictionType(2);

    fun width(): Int = bits
}

enum class VectorEncodingType {
    FIELD, RANGE;

    /** The encoding type bit. */
    fun code(): String = ordinal.toString()
}
