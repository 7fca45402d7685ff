// Stand-in for an obfuscated precondition helper of package M2: n checks state.
package M2

object a {
    @JvmStatic
    fun n(expression: Boolean, message: Any?) {
        check(expression) { message.toString() }
    }
}
