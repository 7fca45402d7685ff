package seeking

/**
 * Where a timestamp search landed: [type] -1 when the target is before the range read, -2 when it
 * is after, 0 when [offset] is the position to read from.
 */
data class SeekResult(@JvmField val type: Int, @JvmField val timestampUs: Long, @JvmField val offset: Long) {
    companion object {
        @JvmField
        val NO_RESULT = SeekResult(-3, -9223372036854775807L, -1L)
    }
}
