package recording

import androidx.camera.core.impl.S0_2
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
    var latestStreamSpec: S0_2? = null
    @JvmField
    var encoderSession = EncoderSession(encoderFactory, sequentialExecutor, executor)
    /** The encoder of the last configured session. */
    @JvmField
    var videoEncoder: EncoderCore? = null

    fun onSurfaceRequested(request: VideoSurfaceRequest?, streamSpec: S0_2?, fromCamera: Boolean) {
        if (request == null) return
        sequentialExecutor.execute(DispatchTask(SurfaceRequestHandler(this), 10, request, streamSpec))
    }

    companion object {
        @JvmStatic
        fun currentValue(source: MutableLiveData<*>): Any? = source.value
    }
}
