// Stand-in for CameraX's CaptureConfig: surfaces (a), options (b), template (c), postview (d),
// camera capture callbacks (e), repeating-surface flag (f) and tags (g); i and j are the rotation
// and JPEG quality options.
package androidx.camera.core.impl

class CaptureConfig(
    @JvmField val a: List<*>,
    @JvmField val b: Config,
    @JvmField val c: Int,
    @JvmField val d: Boolean,
    @JvmField val e: List<*>,
    @JvmField val f: Boolean,
    @JvmField val g: TagBundle,
    @JvmField val h: Any?,
) {
    companion object {
        @JvmField
        val i = c_2("camerax.core.captureConfig.rotation", Int::class.java)

        @JvmField
        val j = c_2("camerax.core.captureConfig.jpegQuality", Int::class.java)
    }
}
