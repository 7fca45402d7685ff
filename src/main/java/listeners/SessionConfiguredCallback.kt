package listeners

import app.types.CursorUtils
import com.google.common.util.concurrent.FutureCallback
import encoding.EncoderCore
import recording.EncoderSession
import recording.SurfaceRequestHandler

/** Hands the encoder of a configured session to the recorder; a failure is logged. */
class SessionConfiguredCallback(
    private val handler: SurfaceRequestHandler,
    private val session: EncoderSession,
    private val kind: Int
) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {
        if (handler.recorder.encoderSession === session) handler.recorder.videoEncoder = result as EncoderCore?
    }

    override fun onFailure(t: Throwable) {
        CursorUtils.warn("Recorder", "VideoEncoder Setup error: " + t)
    }
}
