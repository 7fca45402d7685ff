/*
 * Checks that ChannelOutputStream passes single bytes and array slices through unchanged to each
 * of its three kinds of target, which the second constructor argument selects: 0, 1 or 2.
 */
package app.bridge2

import app.buffer.BufferingSink
import app.buffer.DataBuffer
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ChannelOutputStreamTest {
    @Test
    fun writesThroughToBlockWriterBufferAndSink() {
        val blocks = mutableListOf<String>()
        // Kind 0 hands each write to the BlockWriter as a separate block, so the slice of "abcd"
        // at offset 1, length 2, arrives as "bc".
        ChannelOutputStream(BlockWriter { off, n, data -> blocks += String(data, off, n) }, 0).run {
            write('x'.code)
            write("abcd".toByteArray(), 1, 2)
        }
        assertEquals(listOf("x", "bc"), blocks)

        val buffer = DataBuffer()
        ChannelOutputStream(buffer, 1).run {
            write('x'.code)
            write("abcd".toByteArray(), 1, 2)
            close()
        }
        assertArrayEquals("xbc".toByteArray(), buffer.toByteArray())

        val out = ByteArrayOutputStream()
        val sink = BufferingSink(out)
        ChannelOutputStream(sink, 2).run {
            write('x'.code)
            write("abcd".toByteArray(), 1, 2)
            // With a BufferingSink, the bytes already reach the underlying stream before close.
            assertArrayEquals("xbc".toByteArray(), out.toByteArray())
            close()
            flush()
            // After close, a flush still passes, but another write throws IOException.
            assertThrows(IOException::class.java) { write(1) }
        }
    }
}
