package channel

import androidx.camera.view.d_2
import app.events.ErrorReporter

/**
 * The sink of one open event stream; [owner] is the stream handler (d_2 kind 25) that opened it.
 * Events and errors go to Dart on the handler's channel, in its codec's envelopes.
 */
class ChannelSink(@JvmField val owner: Any?) : ErrorReporter {
    private val channel get() = (owner as d_2).d as StreamChannel

    override fun success(event: Any?) = channel.let { it.messenger.send(it.name, it.codec.encodeSuccess(event)) }

    override fun error(code: String?, message: String?, details: Any?) =
        channel.let { it.messenger.send(it.name, it.codec.encodeError(code, message, details)) }
}
