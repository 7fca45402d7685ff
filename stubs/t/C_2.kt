// Stand-in for an obfuscated string helper of package t: b drops the last characters.
package t

object C_2 {
    @JvmStatic
    fun b(count: Int, mask: Int, value: String): String = value.dropLast(count)
}
