package psreader

import mediautil.ByteReader

object PsTimestampReader {
    private const val TIME_UNSET = -9223372036854775807L

    /**
     * Reads the 33-bit system clock reference of an MPEG-2 pack header at the reader's position,
     * without moving it; unset when fewer than 6 bytes remain or a marker bit is wrong.
     */
    @JvmStatic
    fun readScr(reader: ByteReader): Long {
        if (reader.bytesLeft() < 6) return TIME_UNSET
        val d = reader.data
        val p = reader.position
        val b = IntArray(6) { d[p + it].toInt() and 0xFF }
        if (b[0] and 0xC4 != 0x44 || b[2] and 0x04 == 0 || b[4] and 0x04 == 0 || b[5] and 0x01 == 0) return TIME_UNSET
        return ((b[0].toLong() and 0x38) shl 27) or ((b[0].toLong() and 0x03) shl 28) or
            (b[1].toLong() shl 20) or ((b[2].toLong() and 0xF8) shl 12) or ((b[2].toLong() and 0x03) shl 13) or
            (b[3].toLong() shl 5) or (b[4].toLong() shr 3)
    }
}
