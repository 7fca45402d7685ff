// Stand-in for the obfuscated binary reply interface j8.c_2.
package j8

/** A reply to one message. */
interface c_2 {
    fun h(o: Any?)
}
