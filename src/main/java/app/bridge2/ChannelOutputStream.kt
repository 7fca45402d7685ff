/*
 * Adapts three kinds of target to OutputStream, chosen by mode: 0 sends byte ranges to a
 * BlockWriter, 1 writes into a DataBuffer, and writes in other modes go into a BufferingSink's
 * buffer, after which emitBuffered is called. Single-byte writes in mode 0 become one-element
 * arrays passed to the range write. Mode 1 ignores close and flush, mode 2 closes the sink and
 * skips flushing a closed sink, and the remaining modes fall back to OutputStream's own close and
 * flush.
 */
package app.bridge2

import app.buffer.BufferingSink
import app.buffer.DataBuffer
import java.io.IOException
import java.io.OutputStream

/**
 * target must have the type that mode expects, or the first cast in any method throws
 * ClassCastException.
 */
class ChannelOutputStream(@JvmField val target: Any, @JvmField val mode: Int) : OutputStream() {
    private fun cleanUp() {}

    @Throws(IOException::class)
    override fun close() = when (mode) {
        1 -> {}
        2 -> (target as BufferingSink).close()
        else -> super.close()
    }

    @Throws(IOException::class)
    override fun flush() {
        when (mode) {
            1 -> {}
            2 -> {
                val that = target as BufferingSink
                // Flushing an already closed sink does nothing, whereas writing to one throws.
                if (!that.closed) {
                    that.flush()
                }
            }
            else -> super.flush()
        }
    }

    private fun reset() {}

    override fun toString(): String {
        return when (mode) {
            1 -> "${(target as DataBuffer)}.outputStream()"
            2 -> "${(target as BufferingSink)}.outputStream()"
            else -> super.toString()
        }
    }

    @Throws(IOException::class)
    override fun write(value: Int) {
        when (mode) {
            // Mode 0 has no single-byte path, so the byte is wrapped and sent through the range
            // write and on to BlockWriter.
            0 -> write(
                byteArrayOf(value.toByte()),
                0,
                1
            )

            1 -> (target as DataBuffer).writeByte(value)
            else -> {
                val that = target as BufferingSink
                if (that.closed) {
                    throw IOException("closed")
                }
                // toByte keeps only the low 8 bits, so 511 (0x1FF) is stored as -1 (0xFF).
                that.buffer.writeByte(value.toByte().toInt())
                // Called after every write so the sink can pass along whatever it has buffered.
                that.emitBuffered()
            }
        }
    }

    @Throws(IOException::class)
    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        when (mode) {
            // writeBlock takes offset and count before the array, unlike OutputStream's order.
            0 -> (target as BlockWriter).writeBlock(offset, byteCount, data)

            1 -> (target as DataBuffer).write(data, offset, byteCount)
            else -> {
                val that = target as BufferingSink
                if (that.closed) {
                    throw IOException("closed")
                }
                that.buffer.write(data, offset, byteCount)
                that.emitBuffered()
            }
        }
    }
}
