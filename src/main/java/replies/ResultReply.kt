/*
 * Answers a Flutter method call: it encodes each outcome with the owner channel's codec and sends
 * the bytes through the binary reply.
 */
package replies

import app.dispatch2.TaggedDelegate
import channels.MethodChannelImpl
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** Kind 1: answers a method call on the owner's channel through [reply], in its codec's envelopes. */
class ResultReply(
    private val owner: TaggedDelegate,
    private val reply: BinaryMessenger.BinaryReply,
    private val kind: Int,
) : MethodChannel.Result {
    /**
     * Looked up on each use; owner.second must be a MethodChannelImpl, or the cast throws.
     */
    private val codec get() = (owner.second as MethodChannelImpl).codec

    override fun success(result: Any?) {
        reply.reply(codec.encodeSuccessEnvelope(result))
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails))
    }

    override fun notImplemented() {
        // A null reply marks the method as unhandled.
        reply.reply(null)
    }
}
