// Stand-ins for the media library's obfuscated format types: o_2 a track format, n_2 its builder,
// E_2 MIME type helpers, F_2 a parse failure, a a whole-file subtitle parse.
package h1

class o_2(
    @JvmField val a: String?,
    @JvmField val n: String?,
    @JvmField val d: String?,
    @JvmField val e: Int,
    @JvmField val H: Int,
    @JvmField val q: List<ByteArray>
)

class n_2 {
    @JvmField var a: String? = null
    @JvmField var m: String? = null
    @JvmField var d: String? = null
    @JvmField var e = 0
    @JvmField var G = -1
    @JvmField var p: List<ByteArray> = emptyList()

    fun build() = o_2(a, m, d, e, G, p)
}

object E_2 {
    @JvmStatic
    fun m(mimeType: String?): String? = mimeType?.trim()?.lowercase()
}

class F_2(message: String?) : Exception(message)

object a {
    /** Parses the first [length] bytes of [data] at once; the subtitle holds every cue in order. */
    @JvmStatic
    fun c(parser: j2.l_2, data: ByteArray, length: Int): j2.d_2 {
        val cues = ArrayList<Any?>()
        parser.m(data, 0, length, j2.k_2(), k1.c_2 { cues.add(it) })
        return j2.d_2(cues)
    }
}
