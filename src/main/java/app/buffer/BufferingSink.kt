/*
 * Writes gather in memory and reach the stream only on emit, flush or close.
 */
package app.buffer

import java.io.OutputStream

/** Collects writes in [buffer] and hands them on to [sink]. */
class BufferingSink(private val sink: OutputStream) {
    @JvmField
    val buffer = DataBuffer()

    @JvmField
    var closed = false

    fun emitBuffered() {
        buffer.writeTo(sink)
        buffer.reset()
    }

    fun flush() {
        emitBuffered()
        sink.flush()
    }

    fun close() {
        if (closed) return
        try {
            emitBuffered()
        } finally {
            closed = true
            sink.close()
        }
    }
}
