/*
 * Pins the bit strings that the TCF codecs write and read: vendor ranges as a bit field or a range
 * list, fixed bit fields, fixed-width integers, publisher restrictions and the per-purpose segment
 * map. Encoders return strings of '0' and '1'. Decoders return a BitVector that records how many
 * characters it consumed.
 */
package consent.tcf.codec

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TcfCodecTest {
    /**
     * Builds a BitVector with the given ids set, where id 1 is the first bit.
     */
    private fun vector(vararg ids: Int) = BitVector().apply { ids.forEach { set(it) } }
    private fun ids(vec: BitVector) = (1..vec.size).filter { vec.isSet(it) }

    @Test
    fun vendorRangeCodecPicksBitFieldForFewIdsAndDecodesBack() {
        // maxId 3 in 16 bits, type 0 (field), then one bit per id 1..3.
        val encoded = VendorRangeCodec.encodeVendorRange(vector(1, 3))
        assertEquals("0000000000000011" + "0" + "101", encoded)
        val decoded = VendorRangeCodec.decodeVendorRange(encoded)
        assertEquals(listOf(1, 3), ids(decoded))
        // 16 header bits, 1 type bit and 3 field bits make the 20 characters consumed.
        assertEquals(20, decoded.consumed)
    }

    @Test
    fun vendorRangeCodecPicksRangesPastMaxIdFortyFiveAndDecodesBack() {
        // maxId 50, type 1 (range), 2 entries: range 2-4, single 50.
        val encoded = VendorRangeCodec.encodeVendorRange(vector(2, 3, 4, 50))
        val expected = "0000000000110010" + "1" + "000000000010" +
            "1" + "0000000000000010" + "0000000000000100" +
            "0" + "0000000000110010"
        // This range form is 79 characters, more than the 67 (16 + 1 + 50) a bit field would need,
        // so the choice depends on maxId and not on length.
        assertEquals(expected, encoded)
        val decoded = VendorRangeCodec.decodeVendorRange(encoded)
        assertEquals(listOf(2, 3, 4, 50), ids(decoded))
        assertEquals(expected.length, decoded.consumed)
    }

    @Test
    fun vendorRangeDecodeSkipsReversedRangeAndRejectsBadEncodingType() {
        // One range 5-3: its bits are read but no id is set.
        val reversed = "0000000000000101" + "1" + "000000000001" + "1" + "0000000000000101" + "0000000000000011"
        val decoded = VendorRangeCodec.decodeVendorRange(reversed)
        // size stays 0 although the header gives maxId 5, because no id gets set.
        assertEquals(0, decoded.size)
        assertEquals(reversed.length, decoded.consumed)
        // A type character of 2 must throw; the test accepts any kind of Throwable.
        assertThrows(Throwable::class.java) { VendorRangeCodec.decodeVendorRange("0000000000000011" + "2" + "101") }
    }

    @Test
    fun bitFieldCodecEncodesToLengthAndChecksLengthOnDecode() {
        // With length 5 the bit for id 7 is dropped; with null the field ends at the highest id,
        // 7.
        assertEquals("10100", BitFieldCodec.encodeBitField(vector(1, 3, 7), 5))
        assertEquals("1010001", BitFieldCodec.encodeBitField(vector(1, 3, 7), null))
        val decoded = BitFieldCodec.decodeBitField("10100", 5)
        assertEquals(listOf(1, 3), ids(decoded))
        assertEquals(5, decoded.consumed)
        assertThrows(CodecException::class.java) { BitFieldCodec.decodeBitField("101", 5) }
        assertThrows(CodecException::class.java) { BitFieldCodec.decodeBitField("101", null) }
    }

    @Test
    fun fixedIntCodecStoresHundredsAndRejectsWhatDoesNotFit() {
        // Values are stored in hundreds: 250 becomes 2, written in 6 bits, and decodes to 200.
        assertEquals("000010", FixedIntCodec.encodeFixedInt(6, 250))
        assertEquals(200L, FixedIntCodec.decodeFixedInt(6, "000010"))
        // 400 becomes 4, which 2 bits cannot hold; negative values are rejected too.
        assertThrows(CodecException::class.java) { FixedIntCodec.encodeFixedInt(2, 400) }
        assertThrows(CodecException::class.java) { FixedIntCodec.encodeFixedInt(8, -100) }
        assertThrows(CodecException::class.java) { FixedIntCodec.decodeFixedInt(6, "10") }
    }

    @Test
    fun consentStringEncoderWritesRestrictionsSplittingRangesAtListedVendors() {
        val entries = listOf(
            RestrictionEntry(1, RestrictionType.REQUIRE_CONSENT, listOf(3, 5, 6)),
            RestrictionEntry(2, RestrictionType.NOT_ALLOWED, listOf(5, 8)),
        )
        // Vendor 4 is not listed, so 3,5,6 is one range; listed vendor 6 splits 5,8.
        val data = ConsentData(entries, VendorRepository(setOf(3, 5, 6, 8), null))
        // Layout: a 12-bit restriction count, then for each restriction a 6-bit purpose, a 2-bit
        // type (01 for REQUIRE_CONSENT, 00 for NOT_ALLOWED), a 12-bit entry count, and entries
        // made of a range flag and one or two 16-bit ids.
        val expected = "000000000010" +
            "000001" + "01" + "000000000001" + "1" + "0000000000000011" + "0000000000000110" +
            "000010" + "00" + "000000000010" + "0" + "0000000000000101" + "0" + "0000000000001000"
        assertEquals(expected, ConsentStringEncoder.encodeConsent(data))
        // Without a vendor list only the restriction count is written.
        assertEquals("000000000010", ConsentStringEncoder.encodeConsent(ConsentData(entries, null)))
    }

    @Test
    fun segmentMapperKeepsLowestWeightPerPurposeOverAllPurposes() {
        val entries = listOf(
            RestrictionEntry(1, RestrictionType.REQUIRE_CONSENT, listOf(1, 2)),
            RestrictionEntry(1, RestrictionType.NOT_ALLOWED, listOf(3)),
            RestrictionEntry(3, RestrictionType.REQUIRE_LI, listOf(2)),
        )
        val purposes = (1..4).associateWith { "p$it" }
        val map = SegmentMapper.buildSegmentMap(ConsentData(entries, VendorRepository(null, purposes)))
        // Purpose 1 ends as all 0, the NOT_ALLOWED type, which wins over its REQUIRE_CONSENT
        // entry; purpose 3 has only REQUIRE_LI and ends as 2; purposes without entries map to
        // empty strings.
        assertEquals(mapOf(1 to "000", 2 to "", 3 to "222", 4 to ""), map)
        // Without a purpose list the map has 11 entries instead of the 4 listed purposes.
        assertEquals(11, SegmentMapper.buildSegmentMap(ConsentData(entries, null)).size)
    }
}
