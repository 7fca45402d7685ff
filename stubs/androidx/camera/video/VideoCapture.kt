// Stand-in for CameraX's VideoCapture: DEFAULT_CONFIG is its default config (a plain object here).
package androidx.camera.video

class VideoCapture {
    companion object {
        @JvmField
        val DEFAULT_CONFIG = Any()
    }
}
