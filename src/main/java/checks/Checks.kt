/*
 * Precondition helpers that throw on failure: checkState gives IllegalStateException,
 * checkArgument IllegalArgumentException.
 */
package checks

object Checks {
    @JvmStatic
    fun checkState(expression: Boolean, message: String?) {
        if (!expression) throw IllegalStateException(message)
    }

    @JvmStatic
    fun checkArgument(expression: Boolean, message: String?) {
        if (!expression) throw IllegalArgumentException(message)
    }

    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String?): T = value ?: throw NullPointerException(message)

    /**
     * Unlike checkNotNull, a null here throws IllegalArgumentException rather than
     * NullPointerException.
     */
    @JvmStatic
    fun <T> requireNonNull(value: T?, message: String?): T = value ?: throw IllegalArgumentException(message)
}
