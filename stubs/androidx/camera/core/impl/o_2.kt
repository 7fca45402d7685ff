// Stand-in for CameraX's (obfuscated) CameraCaptureCallback: told of each finished capture.
package androidx.camera.core.impl

abstract class o_2 {
    open fun b(captureConfigId: Int) {}
}
