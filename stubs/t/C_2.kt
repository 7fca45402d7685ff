// Stand-in for the obfuscated helper t.C_2: f gives a track output the format a builder describes.
package t

object C_2 {
    @JvmStatic
    fun f(builder: h1.n_2, output: M1.J_2) = output.format(builder.build())
}
