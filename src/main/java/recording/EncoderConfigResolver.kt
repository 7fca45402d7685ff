/*
 * Builds the session's video encoder when a completer is attached, hands the encoder's input
 * surface to the surface request, marks the session READY, and completes both the session's ready
 * completer and the given completer with the encoder.
 */
package recording

import androidx.camera.core.impl.StreamSpec
import com.google.common.util.concurrent.SettableFuture
import concurrent.FutureAdapters
import core.VideoSurfaceRequest
import encoding.SurfaceInput

/** Makes [session]'s encoder for [spec], gives its input surface to [request] and makes the session ready. */
class EncoderConfigResolver(
    private val session: EncoderSession,
    private val request: VideoSurfaceRequest,
    private val streamSpec: StreamSpec?,
    private val profile: Any?,
    private val spec: RecordingSpec
) : FutureAdapters.Resolver {
    override fun attach(completer: SettableFuture<Any?>): Any? {
        val encoder = session.encoderFactory.create(session.executor, spec)
        session.videoEncoder = encoder
        // An input that is not a SurfaceInput passes null to the request.
        request.provideSurface((encoder.input as? SurfaceInput)?.surface)
        session.state = EncoderSessionState.READY
        session.readyCompleter?.set(encoder)
        completer.set(encoder)
        // The label names this future together with the session's toString.
        return "ConfigureEncoderFuture " + session
    }
}
