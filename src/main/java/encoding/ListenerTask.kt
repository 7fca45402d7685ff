package encoding

/** Tells [listener] that the encoder started (kind 0) or stopped (kind 1). */
class ListenerTask(private val listener: EncoderListener, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) listener.onEncodeStart() else listener.onEncodeStop()
    }
}
