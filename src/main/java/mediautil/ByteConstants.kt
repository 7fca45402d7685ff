/*
 * A single shared zero-length byte array, which no holder can alter because it has no elements.
 */
package mediautil

object ByteConstants {
    @JvmField
    val EMPTY = ByteArray(0)
}
