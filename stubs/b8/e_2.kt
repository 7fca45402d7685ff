// Stand-in for the obfuscated binary reply b8.e_2: a sends the encoded reply.
package b8

import java.nio.ByteBuffer

fun interface e_2 {
    fun a(buffer: ByteBuffer?)
}
