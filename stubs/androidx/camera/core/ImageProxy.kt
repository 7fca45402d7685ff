// Stand-in for CameraX's ImageProxy: size, image info (p0, obfuscated getImageInfo) and close.
package androidx.camera.core

interface ImageProxy {
    fun getWidth(): Int
    fun getHeight(): Int
    fun p0(): ImageInfo
    fun close()
}

interface ImageInfo {
    fun getTimestamp(): Long
}
