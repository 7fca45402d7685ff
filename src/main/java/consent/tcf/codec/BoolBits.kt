/*
 * Maps booleans to one-character bit strings; only "1" reads as true.
 */
package consent.tcf.codec

internal object BoolBits {
    fun toBit(flag: Boolean): String = if (flag) "1" else "0"
    fun isOne(value: String): Boolean = value == "1"
}
