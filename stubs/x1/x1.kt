// Stand-ins for the media library's obfuscated codec matching parts in x1: ScoreProvider scores a candidate,
// CodecInfo a codec info (mimeType its MIME type, isFormatSupported whether it takes a format), CodecMimeTypes the
// alternative MIME type.
package x1

interface ScoreProvider {
    fun getScore(item: Any): Int
}

class CodecInfo(@JvmField val mimeType: String?, private val formats: Set<String>) {
    fun isFormatSupported(format: h1.o_2, strict: Boolean): Boolean = format.d in formats
}

object CodecMimeTypes {
    @JvmStatic
    fun alternativeMimeType(format: h1.o_2): String? = format.a
}
