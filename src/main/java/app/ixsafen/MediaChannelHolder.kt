package app.ixsafen

import bridge.MethodChannelWrapper
import channels.MethodChannelImpl
import channels.StandardCodec
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The identity capture plugin: "start" keeps the Flutter result pending until the flow ends
 * ([IxsafenResultHandler] answers it).
 */
class MediaChannelHolder : FlutterPlugin, MethodChannel.MethodCallHandler {
    var pendingResult: MethodChannel.Result? = null
    private var methodChannel: MethodChannelImpl? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannelWrapper(binding.binaryMessenger, CHANNEL)
        methodChannel = MethodChannelImpl(binding.binaryMessenger, CHANNEL, StandardCodec.INSTANCE, null).also { it.setHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel?.setHandler(null)
        methodChannel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "start" -> {
                pendingResult = result
            }
            else -> result.notImplemented()
        }
    }

    companion object {
        const val CHANNEL = "com.ixsafen/capture"

        /** The channel to the Dart side of the capture plugin. */
        @JvmStatic
        lateinit var channel: MethodChannelWrapper
    }
}
