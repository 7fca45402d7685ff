package app.source

/** What a media source reports about its content: its duration and whether it is live. */
data class SourceInfo(val durationMs: Long, val live: Boolean)
