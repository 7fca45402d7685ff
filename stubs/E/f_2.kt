// Stand-in for the obfuscated operation state (E.f_2); p names a surface processor target, o gives a
// time-limited wait's future.
package E

open class f_2 {
    companion object {
        /** The future that a time-limited wait resolves. */
        @JvmStatic
        fun o(wait: F.TimeoutFuture): com.google.common.util.concurrent.ListenableFuture<*> = wait.future

        @JvmStatic
        fun p(target: Int): String = when (target) {
            1 -> "PREVIEW"
            2 -> "VIDEO_CAPTURE"
            4 -> "IMAGE_CAPTURE"
            else -> "UNKNOWN($target)"
        }
    }
}
