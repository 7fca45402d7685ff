package bridge

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec

/**
 * Calls a Dart method on a named channel: the call goes out as [method, arguments]; the reply is
 * [result] on success or [code, message, details] on error, and no reply means not implemented.
 */
class MethodChannelWrapper(private val messenger: BinaryMessenger, private val name: String) {
    private val codec = StandardMessageCodec()

    fun invokeMethod(method: String, arguments: Any?, callback: MethodChannel.Result?) {
        messenger.send(name, codec.encodeMessage(listOf(method, arguments)), callback?.let { result ->
            BinaryMessenger.BinaryReply { bytes ->
                val envelope = codec.decodeMessage(bytes) as List<*>?
                when {
                    envelope == null -> result.notImplemented()
                    envelope.size == 1 -> result.success(envelope[0])
                    else -> result.error(envelope[0] as String?, envelope[1] as String?, envelope.getOrNull(2))
                }
            }
        })
    }
}
