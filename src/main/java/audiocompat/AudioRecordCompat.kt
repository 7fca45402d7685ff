/*
 * Thin wrappers over AudioRecord's recording-callback registration; `!!` makes a null executor or
 * callback throw NullPointerException.
 */
package audiocompat

import android.media.AudioManager
import android.media.AudioRecord
import java.util.concurrent.Executor

object AudioRecordCompat {
    @JvmStatic
    fun registerRecordingCallback(record: AudioRecord, executor: Executor?, callback: AudioManager.AudioRecordingCallback?) {
        record.registerAudioRecordingCallback(executor!!, callback!!)
    }

    @JvmStatic
    fun unregisterRecordingCallback(record: AudioRecord, callback: AudioManager.AudioRecordingCallback) {
        record.unregisterAudioRecordingCallback(callback)
    }
}
