// Stand-in for an obfuscated consumer.
package o5

fun interface q_2 {
    fun accept(o: Any?)
}
