package compat

import android.hardware.camera2.CameraDevice
import android.os.Handler
import compatimpl.CameraDeviceCompatImpl

/** A camera device; [impl] does the calls, its callbacks run on [handler]. */
class CameraDeviceCompat(camera: CameraDevice, @JvmField val handler: Handler) {
	@JvmField val impl: Any = CameraDeviceCompatImpl(camera)
}
