package app.bridge3

/** Holds one value [cues] (for a subtitle, its cues) and provides it. */
class SubtitleCues(@JvmField val cues: Any?) {
    fun get(): Any? = cues
}
