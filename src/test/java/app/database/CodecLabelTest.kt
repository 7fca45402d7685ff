/*
 * Checks the labels CodecLabel.parseCodec builds from a four-byte record.
 */
package app.database

import app.media.ByteReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CodecLabelTest {
    private fun parse(vararg bytes: Int) = CodecLabel.parseCodec(ByteReader(ByteArray(bytes.size) { bytes[it].toByte() }))?.label

    @Test
    fun parsesDolbyVisionProfileAndLevel() {
        // Profile = third byte >> 1, level = fourth byte >> 3 plus 32 per third-byte low bit:
        // 0x13, 0x08 gives 9 and 33.
        assertEquals("dvhe.05.09", parse(1, 0, 0x0A, 0x48))
        assertEquals("dvhe.04.01", parse(1, 0, 0x08, 0x08))
        assertEquals("hev1.08.12", parse(1, 0, 0x10, 0x60))
        assertEquals("avc3.09.33", parse(1, 0, 0x13, 0x08))
        assertNull(parse(1, 0, 0x0C, 0x48))
    }
}
