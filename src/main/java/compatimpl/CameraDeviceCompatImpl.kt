/*
 * Creates capture sessions on the wrapped CameraDevice, passing it the configuration that
 * config.unwrap() returns.
 */
package compatimpl

import android.hardware.camera2.CameraDevice
import params.SessionConfigurationCompat

class CameraDeviceCompatImpl(private val camera: CameraDevice) {
	fun createCaptureSession(config: SessionConfigurationCompat) = camera.createCaptureSession(config.unwrap())
}
