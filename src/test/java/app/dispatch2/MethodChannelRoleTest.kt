/*
 * Tests MethodChannelImpl end to end through a DartExecutor messenger. The Dart object encodes a
 * method call with StandardMessageCodec the way the Dart side does, send delivers it on the
 * channel and stores the binary reply, and Dart.envelope decodes that reply into a list. The first
 * element of the list is the kind byte: 0 is followed by the result, and 1 is followed by code,
 * message and details. A missing reply stays null.
 */
package app.dispatch2

import channels.MethodChannelImpl
import channels.StandardCodec
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MethodChannelRoleTest {
    /** Writes a call and reads an envelope in the standard encoding, as the Dart side does. */
    private object Dart : StandardMessageCodec() {
        fun call(method: String, args: Any?): ByteBuffer {
            // Writes the method name and then the arguments, each as a standard-codec value, with
            // no framing between them.
            val out = ByteArrayOutputStream().also { writeValue(it, method); writeValue(it, args) }
            return ByteBuffer.wrap(out.toByteArray())
        }

        fun envelope(reply: ByteBuffer): List<Any?> {
            // The codec writes in native byte order, so the buffer is switched to it before
            // reading.
            reply.order(ByteOrder.nativeOrder())
            // The first byte is the envelope kind; the remaining bytes are read value by value
            // until the buffer is empty.
            val kind = reply.get().toInt()
            val values = mutableListOf<Any?>(kind)
            while (reply.hasRemaining()) values.add(readValue(reply))
            return values
        }
    }

    private val messenger = DartExecutor()
    private var reply: ByteBuffer? = null

    private fun send(method: String, args: Any?) {
        // Cleared before each send, so a call that gets no reply leaves null rather than the
        // previous envelope.
        reply = null
        messenger.send("test/greeter", Dart.call(method, args)) { reply = it }
    }

    @Test
    fun callsAreDecodedHandledAndAnswered() {
        MethodChannelImpl(messenger, "test/greeter", StandardCodec.INSTANCE, null).setHandler { call, result ->
            when (call.method) {
                "greet" -> result.success("hello " + call.argument<String>("name"))
                "fail" -> result.error("E1", "no", 7)
                else -> result.notImplemented()
            }
        }
        send("greet", mapOf("name" to "ann"))
        // A success envelope holds kind 0 followed by the handler's result.
        assertEquals(listOf(0, "hello ann"), Dart.envelope(reply!!))
        send("fail", null)
        assertEquals(listOf(1, "E1", "no", 7), Dart.envelope(reply!!))
        // notImplemented answers with a null reply, so reply stays null.
        send("other", null)
        assertNull(reply)
    }

    @Test
    fun aThrowingHandlerIsAnsweredWithAnErrorEnvelope() {
        val channel = MethodChannelImpl(messenger, "test/greeter", StandardCodec.INSTANCE, null)
        channel.setHandler(MethodChannel.MethodCallHandler { _, _ -> throw IllegalStateException("boom") })
        send("greet", null)
        val envelope = Dart.envelope(reply!!)
        // A thrown exception becomes an error envelope with code error, the exception message, and
        // null. A fifth value then holds a string containing the exception type and message.
        assertEquals(listOf(1, "error", "boom", null), envelope.take(4))
        assertTrue((envelope[4] as String).contains("IllegalStateException: boom"))

        // With no handler set, the channel answers the next call with null.
        channel.setHandler(null)
        send("greet", null)
        assertNull(reply)
    }
}
