package mediautil

/**
 * Turns 90 kHz stream timestamps into microseconds, shifted so the first one adjusted becomes
 * [firstSampleTimestampUs].
 */
class TimestampAdjuster(private val firstSampleTimestampUs: Long) {
    private var offsetUs: Long? = null

    fun adjust(timestamp90k: Long): Long {
        val us = timestamp90k * 1_000_000L / 90_000L
        val offset = offsetUs ?: (firstSampleTimestampUs - us).also { offsetUs = it }
        return us + offset
    }
}
