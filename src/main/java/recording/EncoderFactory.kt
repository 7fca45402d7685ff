package recording

import encoding.EncoderCore
import java.util.concurrent.Executor

/** Makes the video encoder of a session. */
fun interface EncoderFactory {
    fun create(executor: Executor, spec: RecordingSpec): EncoderCore
}
