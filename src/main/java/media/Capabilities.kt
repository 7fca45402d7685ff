package media

/** Renderer capabilities packed into one Int: the flags of format, adaptive, tunneling and hardware support. */
object Capabilities {
    @JvmStatic
    fun create(format: Int, adaptive: Int, tunneling: Int, hardwareAcceleration: Int): Int =
        format or adaptive or tunneling or hardwareAcceleration
}
