// Stand-in for CameraX's DeferrableSurface: a surface that can be closed, and the error a closed one gives.
package androidx.camera.core.impl

open class DeferrableSurface {
    class SurfaceClosedException(message: String, @JvmField val surface: DeferrableSurface) : Exception(message)
}
