/*
 * Concatenates two or four strings left to right, with no separator.
 */
package app.text

/** Joins URL and message parts. */
object ConcatHelper {
    @JvmStatic
    fun join2(first: String, second: String): String = first + second

    @JvmStatic
    fun join4(first: String, second: String, third: String, fourth: String): String = first + second + third + fourth
}
