package channels

import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Method-call codec over the standard message encoding: a call is the method name then the
 * arguments; a reply envelope is byte 0 then the result, or byte 1 then code, message, details
 * and (for a handler failure) the stack trace.
 */
class StandardCodec private constructor() : StandardMessageCodec() {

    fun decodeMethodCall(message: ByteBuffer): MethodCall {
        message.order(ByteOrder.nativeOrder())
        val method = readValue(message)
        val arguments = readValue(message)
        if (method is String && !message.hasRemaining()) return MethodCall(method, arguments)
        throw IllegalArgumentException("Method call corrupted")
    }

    fun encodeMethodCall(call: MethodCall): ByteBuffer =
        direct(ByteArrayOutputStream().also { writeValue(it, call.method); writeValue(it, call.arguments) })

    /** The result of a success envelope; an error envelope throws its code, message and details. */
    fun decodeEnvelope(envelope: ByteBuffer): Any? {
        envelope.order(ByteOrder.nativeOrder())
        val flag = envelope.get().toInt()
        val first = readValue(envelope)
        if (flag == 0 && !envelope.hasRemaining()) return first
        val message = readValue(envelope)
        val details = readValue(envelope)
        if (flag == 1 && first is String && (message == null || message is String) && !envelope.hasRemaining())
            throw FlutterException(first, message as String?, details)
        throw IllegalArgumentException("Envelope corrupted")
    }

    fun encodeSuccessEnvelope(result: Any?): ByteBuffer = envelope(0, result)

    fun encodeErrorEnvelope(code: String?, message: String?, details: Any?): ByteBuffer =
        envelope(1, code, message, details)

    /** A handler that threw: code "error", its message and stack trace, no details. */
    fun encodeErrorEnvelope(message: String?, stackTrace: String?): ByteBuffer =
        envelope(1, "error", message, null, stackTrace)

    private fun envelope(type: Int, vararg values: Any?): ByteBuffer {
        val stream = ByteArrayOutputStream()
        stream.write(type)
        for (value in values) writeValue(stream, value)
        return direct(stream)
    }

    private fun direct(stream: ByteArrayOutputStream): ByteBuffer {
        val bytes = stream.toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes).also { it.flip() }
    }

    companion object {
        @JvmField
        val INSTANCE = StandardCodec()
    }
}
