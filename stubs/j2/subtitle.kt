// Stand-ins for the media library's obfuscated subtitle types: l_2 a parser, k_2 output options,
// d_2 a parsed subtitle.
package j2

interface l_2 {
    fun m(data: ByteArray, offset: Int, length: Int, options: k_2, output: k1.c_2)
    fun o(offset: Int, length: Int, data: ByteArray): d_2
    fun q(): Int
    fun reset()
}

class k_2

class d_2(@JvmField val cues: List<*>)
