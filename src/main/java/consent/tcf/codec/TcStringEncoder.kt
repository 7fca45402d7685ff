package consent.tcf.codec

/** What the core segment of an IAB TCF v2 TC string says: ids are 1-based, [created] in milliseconds. */
class TcCore(
    val created: Long,
    val cmpId: Int,
    val vendorListVersion: Int,
    val policyVersion: Int,
    val language: String,
    val purposeConsents: Set<Int>,
    val vendorConsents: Set<Int>,
    val vendorLegitimateInterests: Set<Int>,
    val specialFeatureOptins: Set<Int> = emptySet(),
    val restrictions: ConsentData = ConsentData(emptyList(), null),
)

/** Writes the core segment with the field codecs, as base64url without padding; reads back its policy version. */
object TcStringEncoder {
    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"

    /** Bit offset of the policy version: after version, created, last updated, CMP id and version, screen, language, list version. */
    private const val POLICY_VERSION_AT = 6 + 36 + 36 + 12 + 12 + 6 + 12 + 12

    fun encode(core: TcCore): String {
        val time = FixedIntCodec.encodeFixedInt(36, core.created)
        val bits = IntCodec.encode(IntValue(2), 6) + time + time +
            IntCodec.encode(IntValue(core.cmpId), 12) + IntCodec.encode(IntValue(1), 12) + IntCodec.encode(IntValue(0), 6) +
            letters(core.language) + IntCodec.encode(IntValue(core.vendorListVersion), 12) +
            IntCodec.encode(IntValue(core.policyVersion), 6) +
            // Not service specific, standard texts; the special feature opt-ins.
            "00" + BitFieldCodec.encodeBitField(vector(core.specialFeatureOptins), 12) +
            BitFieldCodec.encodeBitField(vector(core.purposeConsents), 24) + BitFieldCodec.encodeBitField(vector(emptySet()), 24) +
            // No purpose one treatment; publisher country "AA" (unknown).
            "0" + letters("AA") +
            VendorRangeCodec.encodeVendorRange(vector(core.vendorConsents)) +
            VendorRangeCodec.encodeVendorRange(vector(core.vendorLegitimateInterests)) +
            ConsentStringEncoder.encodeConsent(core.restrictions)
        // Whole bytes, then six bits a character.
        val padded = bits.padEnd((bits.length + 7) / 8 * 8, '0').let { it.padEnd((it.length + 5) / 6 * 6, '0') }
        return padded.chunked(6).joinToString("") { ALPHABET[it.toInt(2)].toString() }
    }

    /** The TCF policy version of a TC string's core segment. */
    fun policyVersion(tcString: String): Int {
        val bits = tcString.substringBefore('.').map { IntCodec.encode(IntValue(ALPHABET.indexOf(it)), 6) }.joinToString("")
        if (bits.length < POLICY_VERSION_AT + 6) throw CodecException("TC string too short")
        return IntCodec.decode(6, bits.substring(POLICY_VERSION_AT, POLICY_VERSION_AT + 6)).toInt()
    }

    private fun letters(code: String) = code.uppercase().take(2).map { IntCodec.encode(IntValue(it - 'A'), 6) }.joinToString("")

    private fun vector(ids: Set<Int>) = BitVector().apply { ids.forEach { set(it) } }
}
