// Stand-in for the obfuscated checks class l3.e_2: m requires a non-null value.
package l3

object e_2 {
    @JvmStatic
    fun <T> m(value: T?, message: String): T = value ?: throw IllegalArgumentException(message)
}
