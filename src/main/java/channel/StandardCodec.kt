package channel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The standard message codec, also used for method calls: a call is the method name then its
 * arguments; a success envelope is byte 0 then the result, an error envelope byte 1 then code,
 * message, details.
 */
class StandardCodec : StandardMessageCodec() {
    fun decodeCall(buffer: ByteBuffer?): MethodCall {
        val message = buffer ?: throw IllegalArgumentException("Method call corrupted")
        val method = readValue(message) as? String ?: throw IllegalArgumentException("Method call corrupted")
        return MethodCall(method, readValue(message))
    }

    fun encodeSuccess(result: Any?): ByteBuffer = envelope(0, result)

    fun encodeError(code: String?, message: String?, details: Any?): ByteBuffer = envelope(1, code, message, details)

    private fun envelope(type: Int, vararg values: Any?): ByteBuffer {
        val stream = ByteArrayOutputStream()
        stream.write(type)
        for (value in values) writeValue(stream, value)
        val bytes = stream.toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes).also { it.flip() }
    }

    companion object {
        @JvmField
        val INSTANCE = StandardCodec()
    }
}
