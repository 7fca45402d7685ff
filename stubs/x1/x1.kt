// Stand-ins for the media library's obfuscated codec matching parts in x1: s_2 scores a candidate,
// l_2 a codec info (b its MIME type, c whether it takes a format), t_2 the alternative MIME type.
package x1

interface s_2 {
    fun a(item: Any): Int
}

class l_2(@JvmField val b: String?, private val formats: Set<String>) {
    fun c(format: h1.o_2, strict: Boolean): Boolean = format.d in formats
}

object t_2 {
    @JvmStatic
    fun b(format: h1.o_2): String? = format.a
}
