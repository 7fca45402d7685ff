// Stand-in for an obfuscated helper object of package t: dropLast drops the last characters of a string;
// applyFormat gives a track output the format a builder describes.
package t

object C_2 {
    @JvmStatic
    fun dropLast(count: Int, mask: Int, value: String): String = value.dropLast(count)

    @JvmStatic
    fun applyFormat(builder: h1.n_2, output: M1.J_2) = output.format(builder.build())
}
