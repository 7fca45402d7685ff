package app.media

/** Playback speed and pitch. */
data class PlaybackSettings(val speed: Float, val pitch: Float)
