package app.compat

import android.hardware.camera2.CameraDevice
import java.util.concurrent.Executor

/** A CameraDevice from API 28: callbacks run on the executor each call names. */
class CameraDeviceApi28(cameraDevice: CameraDevice, executor: Executor?) : CameraDeviceApi24(cameraDevice, executor)
