package recording

/** Hears about an audio stream. */
interface AudioStreamCallback {
    fun onSilenced(silenced: Boolean)
}
