/*
 * Forwards platform recording-config changes to the stream's callback on its serial executor,
 * reporting whether that session is silenced.
 */
package audio

import android.media.AudioManager
import android.media.AudioRecordingConfiguration

/** Tells the stream's callback whether the platform silences the recording. */
class RecordingCallback(private val stream: AudioCapture.Stream) : AudioManager.AudioRecordingCallback() {
    override fun onRecordingConfigChanged(configs: List<AudioRecordingConfiguration>) {
        val session = stream.audioRecord.audioSessionId
        // Configs of other sessions are ignored; without a match, a callback or an executor
        // nothing is sent.
        val config = configs.firstOrNull { it.clientAudioSessionId == session } ?: return
        val callback = stream.callback ?: return
        stream.callbackExecutor?.execute { callback.onSilenced(config.isClientSilenced) }
    }
}
