package app.tracks

/** The formats of one track group. */
class FormatGroup(@JvmField val formats: List<Format>) {
    @JvmField
    val length = formats.size

    /** A video or audio format; width and height are -1 when not known. */
    class Format(@JvmField val width: Int, @JvmField val height: Int, @JvmField val language: String? = null) {
        /** -1 when a side is not known. */
        fun pixelCount(): Int = if (width == -1 || height == -1) -1 else width * height
    }
}
