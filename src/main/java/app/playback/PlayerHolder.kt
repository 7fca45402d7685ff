package app.playback

import app.media.PlaybackSettings

/** A player's engine: its playback settings and listeners. */
class PlayerHolder {
    @JvmField
    val engine = Engine()

    class Engine {
        @JvmField
        var playbackSettings: PlaybackSettings? = null

        @JvmField
        val listeners = Listeners()
    }

    /** The player's listeners, each told of every event with its code. */
    class Listeners {
        private val listeners = ArrayList<(Int, Any?) -> Unit>()

        fun add(listener: (Int, Any?) -> Unit) {
            listeners.add(listener)
        }

        fun sendEvent(code: Int, event: Any?) = listeners.toList().forEach { it(code, event) }
    }
}
