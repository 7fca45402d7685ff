// Stand-in for the obfuscated preconditions class M2.a: n checks a state.
package M2

object a {
    @JvmStatic
    fun n(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
