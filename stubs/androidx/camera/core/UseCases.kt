// Stand-ins for CameraX's ImageAnalysis and Preview use cases: their default configs (DEFAULT_CONFIG).
package androidx.camera.core

class ImageAnalysis {
    companion object {
        @JvmField
        val DEFAULT_CONFIG = Any()
    }
}

class Preview {
    companion object {
        @JvmField
        val DEFAULT_CONFIG = Any()
    }
}
