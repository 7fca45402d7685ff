package app.webview

import io.flutter.plugin.common.BasicMessageChannel

/** Kind 10: hands Dart's reply to [callback]. */
class ReplyHandler(private val callback: TaggedCallback, private val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) = callback.invoke(reply)
}
