// Stand-in for CameraX's ImageProxy: size, image info and close.
package androidx.camera.core

interface ImageProxy {
    fun getWidth(): Int
    fun getHeight(): Int
    fun getImageInfo(): ImageInfo
    fun close()
}

interface ImageInfo {
    fun getTimestamp(): Long
}
