package audio

import android.media.AudioRecord
import concurrent.SerialExecutor
import recording.AudioStreamCallback
import java.util.concurrent.atomic.AtomicBoolean

/** Captures audio from [stream]. */
class AudioCapture(@JvmField val stream: Stream) {
    /** An AudioRecord and the callbacks its data and recording changes go to. */
    class Stream(@JvmField val audioRecord: AudioRecord) {
        @JvmField
        val started = AtomicBoolean(false)
        @JvmField
        val released = AtomicBoolean(false)
        @JvmField
        var callback: AudioStreamCallback? = null
        @JvmField
        var callbackExecutor: SerialExecutor? = null
        @JvmField
        var recordingCallback: RecordingCallback? = null

        fun checkNotReleased() {
            check(!released.get()) { "AudioStream has been released." }
        }
    }
}
