package audio

import concurrent.SerialExecutor
import listeners.AudioRecordingListener

/** An audio source; its recording callback may be set only while it is still configured. */
class AudioInput {
    enum class State { CONFIGURED, STARTED, RELEASED }

    @JvmField
    var state = State.CONFIGURED
    @JvmField
    var callbackExecutor: SerialExecutor? = null
    @JvmField
    var recordingListener: AudioRecordingListener? = null
}
