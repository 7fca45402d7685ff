/*
 * Divides integers rounding up for positive operands. For example, ceilDivide(7, 3) is (7+3-1)/3 =
 * 3.
 */
package app.util

object MathUtil {
    @JvmStatic
    fun ceilDivide(numerator: Int, denominator: Int): Int = (numerator + denominator - 1) / denominator
}
