package camera

import android.hardware.camera2.CameraDevice

/** Hands each camera state event to every callback in [callbacks], in order. */
class ComposedStateCallback(private val callbacks: List<CameraDevice.StateCallback>) : CameraDevice.StateCallback() {
    override fun onOpened(camera: CameraDevice) = callbacks.forEach { it.onOpened(camera) }

    override fun onClosed(camera: CameraDevice) = callbacks.forEach { it.onClosed(camera) }

    override fun onDisconnected(camera: CameraDevice) = callbacks.forEach { it.onDisconnected(camera) }

    override fun onError(camera: CameraDevice, error: Int) = callbacks.forEach { it.onError(camera, error) }
}
