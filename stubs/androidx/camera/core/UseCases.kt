// Stand-ins for CameraX's ImageAnalysis and Preview use cases: their default configs (u).
package androidx.camera.core

class ImageAnalysis {
    companion object {
        @JvmField
        val u = Any()
    }
}

class Preview {
    companion object {
        @JvmField
        val u = Any()
    }
}
