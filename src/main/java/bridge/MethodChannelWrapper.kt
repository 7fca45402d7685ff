package bridge

import channels.StandardCodec
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Calls a Dart method on a named method channel: the call and its reply envelope are in the
 * channel's method codec ([StandardCodec]), and no reply means not implemented.
 */
class MethodChannelWrapper(private val messenger: BinaryMessenger, private val name: String) {
    private val codec = StandardCodec.INSTANCE

    fun invokeMethod(method: String, arguments: Any?, callback: MethodChannel.Result?) {
        messenger.send(name, codec.encodeMethodCall(MethodCall(method, arguments)), callback?.let { result ->
            BinaryMessenger.BinaryReply { bytes ->
                if (bytes == null) result.notImplemented()
                else try {
                    result.success(codec.decodeEnvelope(bytes))
                } catch (e: FlutterException) {
                    result.error(e.code, e.message, e.details)
                }
            }
        })
    }
}
