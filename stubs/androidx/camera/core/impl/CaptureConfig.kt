// Stand-in for CameraX's CaptureConfig: surfaces, options, template, postview flag, camera capture
// callbacks, repeating-surface flag, tags and h (read nowhere); OPTION_ROTATION and OPTION_JPEG_QUALITY are the
// rotation and JPEG quality options.
package androidx.camera.core.impl

class CaptureConfig(
    @JvmField val surfaces: List<*>,
    @JvmField val implementationOptions: Config,
    @JvmField val templateType: Int,
    @JvmField val postviewEnabled: Boolean,
    @JvmField val cameraCaptureCallbacks: List<*>,
    @JvmField val useRepeatingSurface: Boolean,
    @JvmField val tagBundle: TagBundle,
    @JvmField val h: Any?,
) {
    companion object {
        @JvmField
        val OPTION_ROTATION = c_2("camerax.core.captureConfig.rotation", Int::class.java)

        @JvmField
        val OPTION_JPEG_QUALITY = c_2("camerax.core.captureConfig.jpegQuality", Int::class.java)
    }
}
