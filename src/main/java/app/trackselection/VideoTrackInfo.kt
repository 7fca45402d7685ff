package app.trackselection

import app.tracks.FormatGroup

/** A video track as the selector sees it: its format, support and whether it fits the viewport. */
class VideoTrackInfo(
    @JvmField val groupIndex: Int,
    @JvmField val group: FormatGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: TrackParameters,
    @JvmField val support: Int,
    @JvmField val selected: Int,
    @JvmField val withinViewport: Boolean,
)
