package app.zendesk

import io.flutter.plugin.common.MessageCodec

/**
 * The chat API that the Dart side calls through the plugin's channels; messages on them are
 * encoded by [codec].
 */
interface ZendeskApi {
    companion object {
        val codec: MessageCodec<Any?> = ChatMessageCodec
    }
}
