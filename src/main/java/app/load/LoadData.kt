package app.load

/** One load of media data: its type and the time range it covers, in milliseconds. */
class LoadData(@JvmField val dataType: Int, @JvmField val startMs: Long, @JvmField val endMs: Long)
