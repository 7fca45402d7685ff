/*
 * Throws IllegalStateException carrying the given message whenever the condition is false.
 */
package app.checks

object Conditions {
    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        check(condition) { message }
    }
}
