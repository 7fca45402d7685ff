package channels

import app.dispatch2.TaggedDelegate
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** A named method channel on [messenger]; calls are decoded and answered with [codec]. */
class MethodChannelImpl(
    messenger: BinaryMessenger?,
    @JvmField val name: String,
    @JvmField val codec: StandardCodec,
    private val taskQueue: BinaryMessenger.TaskQueue?,
) {
    private val messenger: BinaryMessenger = checkNotNull(messenger)

    /** Registers [handler] for the channel (through TaggedDelegate's message role), or removes it. */
    fun setHandler(handler: MethodChannel.MethodCallHandler?) {
        messenger.setMessageHandler(name, if (handler == null) null else TaggedDelegate(this, 3, handler, false))
    }
}
