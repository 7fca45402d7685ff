package listeners

/** Hears about an audio source's recording. */
interface AudioRecordingListener {
    fun onSilenced(silenced: Boolean)
}
