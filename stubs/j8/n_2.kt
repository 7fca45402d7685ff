// Stand-in for the obfuscated message codec j8.n_2: the standard message codec, a encodes.
package j8

import io.flutter.plugin.common.StandardMessageCodec
import java.nio.ByteBuffer

open class n_2 : StandardMessageCodec() {
    fun a(value: Any?): ByteBuffer = encodeMessage(value)
}

/** A reply to one message. */
interface c_2 {
    fun h(o: Any?)
}
