// Stand-in for CameraX's obfuscated image-available listener: f(reader) says the reader has an image.
package androidx.camera.core.impl

interface i0_2 {
    fun f(reader: j0_2)
}
