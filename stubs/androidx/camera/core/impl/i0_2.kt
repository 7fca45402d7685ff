// Stand-in for CameraX's obfuscated image-available listener: onImageAvailable(reader) says the reader has an image.
package androidx.camera.core.impl

interface i0_2 {
    fun onImageAvailable(reader: j0_2)
}
