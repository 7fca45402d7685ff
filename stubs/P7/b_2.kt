// Stand-in for an obfuscated text helper: b tells whether a text has any characters.
package P7

object b_2 {
    @JvmStatic
    fun b(text: String?): Boolean = !text.isNullOrEmpty()
}
