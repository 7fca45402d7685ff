/*
 * Static helpers that start a StringBuilder with one text or with two texts joined.
 */
package app.callbacks

object StringBuilderFactory {
    @JvmStatic
    fun builderOf(text: String): StringBuilder = StringBuilder(text)

    @JvmStatic
    fun builderOfBoth(first: String, second: String): StringBuilder = StringBuilder(first).append(second)
}
