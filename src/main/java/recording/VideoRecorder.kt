/*
 * Takes surface requests and queues each non-null one, with its stream spec, on the sequential
 * executor. Each is queued as a DispatchTask that hands it to a SurfaceRequestHandler for this
 * recorder. The fields keep the latest request, the stream spec, the encoder session and the
 * encoder.
 */
package recording

import androidx.camera.core.impl.StreamSpec
import androidx.lifecycle.MutableLiveData
import app.dispatch.DispatchTask
import core.VideoSurfaceRequest
import encoding.EncoderCore
import java.util.concurrent.Executor

/** Records video: each surface request gets an encoder session, configured on [sequentialExecutor]. */
class VideoRecorder(
    @JvmField val encoderFactory: EncoderFactory,
    @JvmField val executor: Executor,
    @JvmField val sequentialExecutor: Executor,
    @JvmField val specSource: MutableLiveData<RecordingSpec>,
    @JvmField val sessionProfile: Any?
) {
    @JvmField
    var latestSurfaceRequest: VideoSurfaceRequest? = null
    @JvmField
    var latestStreamSpec: StreamSpec? = null
    @JvmField
    var encoderSession = EncoderSession(encoderFactory, sequentialExecutor, executor)
    /** The encoder of the last configured session. */
    @JvmField
    var videoEncoder: EncoderCore? = null

    fun onSurfaceRequested(request: VideoSurfaceRequest?, streamSpec: StreamSpec?, fromCamera: Boolean) {
        // A null request is dropped, and nothing is queued.
        if (request == null) return
        // Kind 10 selects how the DispatchTask handles the request; fromCamera is not passed on.
        sequentialExecutor.execute(DispatchTask(SurfaceRequestHandler(this), 10, request, streamSpec))
    }

    companion object {
        /**
         * Returns the LiveData's current value, or null when none has been set.
         */
        @JvmStatic
        fun currentValue(source: MutableLiveData<*>): Any? = source.value
    }
}
