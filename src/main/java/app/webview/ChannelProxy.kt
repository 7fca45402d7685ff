package app.webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** A JavaScript channel of a web view, and the host whose registrar reaches Dart. */
class ChannelProxy(@JvmField val host: Host, @JvmField val name: String) {
    class Host(@JvmField val registrar: Registrar)

    class Registrar(@JvmField val messenger: BinaryMessenger, private val codec: MessageCodec<Any?>) {
        fun codec(): MessageCodec<Any?> = codec
    }
}
