package app.playback

import app.media.PlaybackSettings

/** Sent to the player's listeners (event 25) when the playback settings change. */
class SettingsChangedEvent(@JvmField val settings: PlaybackSettings?)
