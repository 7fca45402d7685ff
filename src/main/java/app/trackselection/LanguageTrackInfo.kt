package app.trackselection

import app.tracks.FormatGroup

/** An audio or text track as the selector sees it: its format and whether its language is the preferred one. */
class LanguageTrackInfo(
    @JvmField val groupIndex: Int,
    @JvmField val group: FormatGroup,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: TrackParameters,
    @JvmField val support: Int,
    @JvmField val preferredLanguage: String,
) {
    val matchesLanguage: Boolean
        get() = group.formats[trackIndex].language == preferredLanguage
}
