// Stand-in for CameraX's obfuscated androidx.camera.core.impl.F_2: takes back pending capture items.
package androidx.camera.core.impl

interface F_2 {
    fun j(item: CameraCaptureCallback)
}
