package channel

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer

/**
 * The standard message codec, also used for method calls: a call is the method name then its
 * arguments; its envelopes are those of [channels.StandardCodec] (byte 0 then the result, or byte
 * 1 then code, message, details).
 */
class StandardCodec : StandardMessageCodec() {
    fun decodeCall(buffer: ByteBuffer?): MethodCall {
        val message = buffer ?: throw IllegalArgumentException("Method call corrupted")
        val method = readValue(message) as? String ?: throw IllegalArgumentException("Method call corrupted")
        return MethodCall(method, readValue(message))
    }

    fun encodeSuccess(result: Any?): ByteBuffer = channels.StandardCodec.INSTANCE.encodeSuccessEnvelope(result)

    fun encodeError(code: String?, message: String?, details: Any?): ByteBuffer =
        channels.StandardCodec.INSTANCE.encodeErrorEnvelope(code, message, details)

    companion object {
        @JvmField
        val INSTANCE = StandardCodec()
    }
}
