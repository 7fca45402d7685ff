package retry

/** What is left to fall back on: kind 1 is another location, kind 2 another track. */
class RetryState(
    private val locations: Int,
    private val excludedLocations: Int,
    private val tracks: Int,
    private val excludedTracks: Int
) {
    fun isAvailable(kind: Int): Boolean = when (kind) {
        1 -> locations - excludedLocations > 1
        2 -> tracks - excludedTracks > 1
        else -> false
    }
}
