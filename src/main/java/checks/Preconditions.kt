/*
 * Throws IllegalStateException with the given message when a state check is false.
 */
package checks

object Preconditions {
	@JvmStatic
	fun checkState(expression: Boolean, message: String) {
		if (!expression) throw IllegalStateException(message)
	}
}
