package app.dispatch

import app.media.ContentParseException

/** A Range header in normal play time: start and end in milliseconds, end -1 when open. */
class TimeRange(@JvmField val startMs: Long, @JvmField val endMs: Long) {
    companion object {
        @JvmField
        val DEFAULT = TimeRange(0, -1)

        /** "npt=10.5-20" or "npt=now-". */
        @JvmStatic
        fun parse(value: String): TimeRange {
            val parts = value.trim().removePrefix("npt=").split("-")
            if (!value.trim().startsWith("npt=") || parts.size != 2) throw ContentParseException.malformed(value, null)
            return try {
                val start = if (parts[0] == "now") 0L else (parts[0].toDouble() * 1000).toLong()
                val end = if (parts[1].isEmpty()) -1L else (parts[1].toDouble() * 1000).toLong()
                TimeRange(start, end)
            } catch (e: NumberFormatException) {
                throw ContentParseException.malformed(value, e)
            }
        }
    }
}
