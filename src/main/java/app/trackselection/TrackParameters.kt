package app.trackselection

/** What tracks are selected for: the viewport size (Int.MAX_VALUE for none) and whether it may turn. */
class TrackParameters(
    @JvmField val viewportWidth: Int,
    @JvmField val viewportHeight: Int,
    @JvmField val viewportOrientationMayChange: Boolean,
)
