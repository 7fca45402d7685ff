// Stand-in for CameraX's VideoCapture: C is its default config (a plain object here).
package androidx.camera.video

class VideoCapture {
    companion object {
        @JvmField
        val C = Any()
    }
}
