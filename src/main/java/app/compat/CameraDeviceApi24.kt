package app.compat

import android.hardware.camera2.CameraDevice
import support.LegacyCameraDevice
import java.util.concurrent.Executor

/** A CameraDevice from API 24. */
open class CameraDeviceApi24(cameraDevice: CameraDevice, executor: Executor?) : LegacyCameraDevice(cameraDevice, executor)
