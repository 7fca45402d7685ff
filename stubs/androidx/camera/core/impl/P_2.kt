// Stand-in for CameraX's capture config: surfaces (a), options (b), template (c), postview (d),
// camera capture callbacks (e), repeating-surface flag (f) and tags (g); i and j are the rotation
// and JPEG quality options.
package androidx.camera.core.impl

class P_2(
    @JvmField val a: List<*>,
    @JvmField val b: T_2,
    @JvmField val c: Int,
    @JvmField val d: Boolean,
    @JvmField val e: List<*>,
    @JvmField val f: Boolean,
    @JvmField val g: R0_2,
    @JvmField val h: Any?,
) {
    companion object {
        @JvmField
        val i = c_2("camerax.core.captureConfig.rotation", Int::class.java)

        @JvmField
        val j = c_2("camerax.core.captureConfig.jpegQuality", Int::class.java)
    }
}
