/*
 * Throws IllegalStateException when a flag differs from its expected value or a value is null.
 */
package app.processing

object StateChecks {
    @JvmStatic
    fun verify(value: Boolean, expected: Boolean) {
        check(value == expected) { "Unexpected state" }
    }

    @JvmStatic
    fun verifyPresent(value: Any?) {
        checkNotNull(value) { "Missing value" }
    }
}
