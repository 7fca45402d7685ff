// Stand-in for CameraX's CameraCaptureCallback: told of each finished capture.
package androidx.camera.core.impl

abstract class CameraCaptureCallback {
    open fun b(captureConfigId: Int) {}
}
