/*
 * Holds one video encoder's mutable state: its lifecycle state, surface request and encoder, and
 * the ready and released futures with their completers. SessionFutureResolver fills in the
 * completers, and EncoderConfigResolver sets the encoder, marks the session READY and completes
 * the ready completer.
 */
package recording

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import core.VideoSurfaceRequest
import encoding.EncoderCore
import java.util.concurrent.Executor

/** One video encoder's life, from configuration for a surface request to release. */
class EncoderSession(
    @JvmField val encoderFactory: EncoderFactory,
    @JvmField val sequentialExecutor: Executor,
    @JvmField val executor: Executor
) {
    @JvmField
    var state = EncoderSessionState.NOT_INITIALIZED
    @JvmField
    var surfaceRequest: VideoSurfaceRequest? = null
    @JvmField
    var videoEncoder: EncoderCore? = null
    @JvmField
    var readyFuture: ListenableFuture<*>? = null
    @JvmField
    var releasedFuture: ListenableFuture<*>? = null
    @JvmField
    var readyCompleter: SettableFuture<Any?>? = null
    @JvmField
    var releasedCompleter: SettableFuture<Any?>? = null

    /**
     * Prints the identity hash in hex and the state, as in EncoderSession@1a2b[READY].
     */
    override fun toString(): String = "EncoderSession@" + Integer.toHexString(hashCode()) + "[" + state + "]"
}
