package encoding

import android.media.MediaCodec
import android.media.MediaFormat

/** A MediaCodec encoder and its state. */
class EncoderCore(
    @JvmField val tag: String,
    @JvmField val codec: MediaCodec,
    @JvmField val input: Any?,
    private val format: MediaFormat?
) {
    @JvmField
    @Volatile
    var state = EncoderState.CONFIGURED
    @JvmField
    var forceStop = false
    /** Set when the codec was flushed rather than stopped; it then keeps running and needs no reset. */
    @JvmField
    var flushedOnStop = false

    fun transitionTo(state: EncoderState) {
        this.state = state
    }

    fun start() {
        if (!flushedOnStop) codec.start()
        flushedOnStop = false
        transitionTo(EncoderState.STARTED)
    }

    fun pause() {
        transitionTo(EncoderState.PAUSED)
    }

    /** Brings a stopped codec back to its configured state. */
    fun reset() {
        codec.reset()
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    }

    fun releaseInternal() {
        codec.release()
        transitionTo(EncoderState.RELEASED)
    }
}
