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
        val data = reader.data
        val position = reader.position
        val bytes = IntArray(6) { data[position + it].toInt() and 0xFF }
        if (bytes[0] and 0xC4 != 0x44 || bytes[2] and 0x04 == 0 || bytes[4] and 0x04 == 0 || bytes[5] and 0x01 == 0) return TIME_UNSET
        return ((bytes[0].toLong() and 0x38) shl 27) or ((bytes[0].toLong() and 0x03) shl 28) or
            (bytes[1].toLong() shl 20) or ((bytes[2].toLong() and 0xF8) shl 12) or ((bytes[2].toLong() and 0x03) shl 13) or
            (bytes[3].toLong() shl 5) or (bytes[4].toLong() shr 3)
    }
}
