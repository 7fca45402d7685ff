package inject

import io.flutter.plugin.common.BasicMessageChannel

/** A channel message handler for [target]; [kind] picks the role. */
class SharedHandler(@JvmField val target: Any?, @JvmField val kind: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        reply.reply(null)
    }
}
