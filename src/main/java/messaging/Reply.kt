/*
 * A single-method reply callback, so a Kotlin lambda can implement it; the buffer may be null.
 */
package messaging

import java.nio.ByteBuffer

fun interface Reply {
    fun reply(buffer: ByteBuffer?)
}
