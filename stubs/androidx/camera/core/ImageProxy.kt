// Stand-in for CameraX's ImageProxy: size and image info (p0, obfuscated getImageInfo).
package androidx.camera.core

interface ImageProxy {
    fun getWidth(): Int
    fun getHeight(): Int
    fun p0(): ImageInfo
}

interface ImageInfo {
    fun getTimestamp(): Long
}
