// Stand-in for the obfuscated operation state (E.f_2); p names a surface processor target.
package E

open class f_2 {
    companion object {
        @JvmStatic
        fun p(target: Int): String = when (target) {
            1 -> "PREVIEW"
            2 -> "VIDEO_CAPTURE"
            4 -> "IMAGE_CAPTURE"
            else -> "UNKNOWN($target)"
        }
    }
}
