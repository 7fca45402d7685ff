/*
 * Throws IllegalArgumentException with the message whenever the expression is false.
 */
package OptionalSerializers

object Checks {
    @JvmStatic
    fun checkArgument(expression: Boolean, message: String) {
        if (!expression) throw IllegalArgumentException(message)
    }
}
