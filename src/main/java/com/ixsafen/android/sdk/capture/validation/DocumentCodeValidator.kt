/*
 * Multiplies each character's value by a cycling weight, sums the products modulo 10 and compares
 * the result with the check digit.
 */
package com.ixsafen.android.sdk.capture.validation

/** Checks machine-readable-zone fields against their check digits (weights 7, 3, 1). */
class DocumentCodeValidator {
    fun isValid(field: String, checkDigit: Char): Boolean {
        if (!checkDigit.isDigit()) return false
        var sum = 0
        for ((index, c) in field.withIndex()) {
            // Lowercase letters and any other characters make the field invalid.
            val value = when (c) {
                in '0'..'9' -> c - '0'
                in 'A'..'Z' -> c - 'A' + 10
                '<' -> 0
                else -> return false
            }
            // For the field 12 the sum is 1*7 + 2*3 = 13, so only the check digit 3 passes.
            sum += value * WEIGHTS[index % 3]
        }
        return sum % 10 == checkDigit - '0'
    }

    private companion object {
        val WEIGHTS = intArrayOf(7, 3, 1)
    }
}
