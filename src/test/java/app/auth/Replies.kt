package app.auth

import app.bridge.SdkMessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import io.sentry.f1_2
import java.nio.ByteBuffer

/** What a host call replies, decoded as Dart reads it: [deliver] gets the reply channel of the call. */
fun replyOf(deliver: (f1_2) -> Unit): List<*> {
    val codec = SdkMessageCodec(4)
    var bytes: ByteBuffer? = null
    val channelCodec = object : StandardMessageCodec() {
        override fun encodeMessage(message: Any?): ByteBuffer? = codec.encodeMessage(message)
    }
    val channel = io.sentry.internal.debugmeta.c_2(null, null, l3.m_2(null, "miracl", channelCodec))
    deliver(f1_2(b8.e_2 { bytes = it }, channel, 0))
    return codec.decodeMessage(bytes!!.rewind() as ByteBuffer) as List<*>
}
