// Stand-in for CameraX's ImageReaderProxy: a listener is told when an image can be taken.
package androidx.camera.core.impl

interface ImageReaderProxy {
    fun acquireLatestImage(): Any?

    fun interface OnImageAvailableListener {
        fun onImageAvailable(reader: ImageReaderProxy)
    }
}
